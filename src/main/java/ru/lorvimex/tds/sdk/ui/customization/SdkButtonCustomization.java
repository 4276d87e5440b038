/*
 * Holds button styling on top of the shared text settings: background color, corner radius and
 * height. The color setter runs the inherited validateColor check before storing, so an
 * unparseable color is rejected and the old value stays. SdkUiCustomization reads these getters
 * when it merges a caller's settings into its per-button map.
 */
package ru.lorvimex.tds.sdk.ui.customization;

import customization.ButtonCustomization;

public class SdkButtonCustomization extends SdkTextCustomization implements customization.ButtonCustomization
{
    public String backgroundColor;
    public int cornerRadius;
    public int height = 0;

    public String getBackgroundColor()
    {
        // Null becomes "", so the merge's TextUtils.isEmpty check treats an unset color the same
        // as an empty one.
        return backgroundColor == null ? "" : backgroundColor;
    }

    public int getCornerRadius()
    {
        return cornerRadius;
    }

    public int getHeight()
    {
        return height;
    }
    
    public boolean isEmpty()
    {
        // Only color and radius count, so a button with just a height or text settings still
        // reports empty.
        return (backgroundColor == null && cornerRadius <= 0);
    }

    @Override
    public void setBackgroundColor(final String backgroundColor)
    {
        validateColor(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setCornerRadius(final int cornerRadius)
    {
        this.cornerRadius = cornerRadius;
    }

    public void setHeight(final int height)
    {
        this.height = height;
    }
}
