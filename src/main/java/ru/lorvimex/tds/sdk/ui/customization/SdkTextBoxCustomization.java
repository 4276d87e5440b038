/*
 * Describes input-box styling: background and border colors, border width, corner radius, height,
 * the Android input type and a flag for the underline. Both color setters validate first.
 * SdkUiCustomization merges an instance of this class field by field into the one it owns, and
 * there a zero, empty or default value means "keep the current one".
 */
package ru.lorvimex.tds.sdk.ui.customization;

import android.text.InputType;

import customization.TextBoxCustomization;

public class SdkTextBoxCustomization extends SdkTextCustomization implements customization.TextBoxCustomization {
    public String backgroundColor;
    public String borderColor;
    public int borderWidth;
    public int cornerRadius;
    public int height = 0;
    /**
     * Defaults to TYPE_CLASS_TEXT, which the merge treats as "not set", so this value alone never
     * overrides an existing input type.
     */
    public int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * The merge copies only true, so this flag can be switched on through it but never back off.
     */
    public boolean disableLine = false;

    public String getBackgroundColor() {
        // Unlike getBorderColor, this may return null; the merge's TextUtils.isEmpty check covers
        // both null and "".
        return backgroundColor;
    }

    public String getBorderColor() {
        // Null is turned into "", so callers can test emptiness without a null check.
        return borderColor == null ? "" : borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean getDisableLine() {
        return disableLine;
    }

    public int getHeight() {
        return height;
    }

    public int getInputType() {
        return inputType;
    }

    public void setBackgroundColor(final String backgroundColor) {
        validateColor(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(final String borderColor) {
        validateColor(borderColor);
        this.borderColor = borderColor;
    }

    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(final int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setDisableLine(final boolean disableLine) {
        this.disableLine = disableLine;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setInputType(final int inputType) {
        this.inputType = inputType;
    }
}
