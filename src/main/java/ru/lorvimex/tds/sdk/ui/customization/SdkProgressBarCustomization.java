package ru.lorvimex.tds.sdk.ui.customization;

/**
 * Progress dialog look; only the color of the indeterminate bar is set here, null means the theme
 * default.
 */
public class SdkProgressBarCustomization extends SdkTextCustomization {
    public String color;

    public String getColor() {
        return color;
    }

    public void setColor(final String color) {
        validateColor(color);
        this.color = color;
    }
}
