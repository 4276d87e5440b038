/*
 * Adds heading text color, font size and font name to the shared body-text settings. The heading
 * color is validated like the other colors. SdkUiCustomization copies each set heading value into
 * its own label settings.
 */
package ru.lorvimex.tds.sdk.ui.customization;

import customization.LabelCustomization;

public class SdkLabelCustomization extends SdkTextCustomization implements customization.LabelCustomization
{
    public String headingTextColor;
    public int headingTextFontSize;
    public String headingTextFontName;

    public String getHeadingTextColor()
    {
        return headingTextColor;
    }

    public String getHeadingTextFontName()
    {
        return headingTextFontName;
    }

    public int getHeadingTextFontSize()
    {
        return headingTextFontSize;
    }

    public boolean isHeadingTextCustomizationEmpty()
    {
        // The rule mirrors isTextCustomizationEmpty: a blank name, no color and a size of 1 or
        // less count as unset, so size 1 still reads as empty.
        return
                (headingTextFontName == null || headingTextFontName.trim().isEmpty()) &&
                (headingTextColor == null) &&
                headingTextFontSize <= 1;
    }

    public void setHeadingTextColor(final String headingTextColor)
    {
        // A bad color throws ColorFormatException before the assignment, leaving the previous
        // heading color in place.
        validateColor(headingTextColor);
        this.headingTextColor = headingTextColor;
    }

    public void setHeadingTextFontName(final String headingTextFontName)
    {
        this.headingTextFontName = headingTextFontName;
    }

    public void setHeadingTextFontSize(final int headingTextFontSize)
    {
        this.headingTextFontSize = headingTextFontSize;
    }
}
