/*
 * Adds toolbar background color, button text and header text to the shared text settings. Only the
 * background color is validated; the texts are stored as given. SdkUiCustomization copies each
 * non-empty value into the toolbar settings it owns.
 */
package ru.lorvimex.tds.sdk.ui.customization;

import customization.ToolbarCustomization;

/**
 * Toolbar settings; it implements ToolbarCustomization, which is the type setToolbarCustomization
 * accepts.
 */
public class SdkToolbarCustomization extends SdkTextCustomization implements customization.ToolbarCustomization
{
    public String buttonText;
    public String backgroundColor;
    public String headerText;

    @Override
    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getHeaderText()
    {
        return headerText;
    }

    public void setBackgroundColor(final String backgroundColor)
    {
        // A bad color throws ColorFormatException before the assignment, keeping the old value.
        validateColor(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    public void setButtonText(final String buttonText)
    {
        this.buttonText = buttonText;
    }

    public void setHeaderText(final String headerText)
    {
        this.headerText = headerText;
    }
}
