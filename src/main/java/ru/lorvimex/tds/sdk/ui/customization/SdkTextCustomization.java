/*
 * Base class that holds the text color, font size, name and style used by every component
 * customization. It also provides validateColor, which the color setters here and in the
 * subclasses call before assigning. Because the class is Serializable, the subclasses and the
 * whole SdkUiCustomization tree can be serialized.
 */
package ru.lorvimex.tds.sdk.ui.customization;

import android.graphics.Color;

import java.io.Serializable;

import customization.ColorFormatException;
import customization.TextCustomization;

public class SdkTextCustomization implements customization.TextCustomization, Serializable
{
    public String textColor;
    public int textFontSize;
    public String textFontName;
    /**
     * A style of 0 means "not set"; the merges in SdkUiCustomization skip a zero style.
     */
    public int textFontStyle = 0;

    /**
     * Uses Android's Color.parseColor only as a check and drops the parsed value. Any exception
     * from parsing is rethrown as ColorFormatException carrying the rejected text, so callers deal
     * with a single exception type.
     */
    public void validateColor(final String color)
    {
        try
        {
            Color.parseColor(color);
        }
        catch (Exception e)
        {
            throw new customization.ColorFormatException("Invalid color format: " + color);
        }
    }

    @Override
    public String getTextColor()
    {
        return textColor;
    }

    @Override
    public String getTextFontName()
    {
        return textFontName;
    }

    @Override
    public int getTextFontSize()
    {
        return textFontSize;
    }

    public int getTextFontStyle()
    {
        return textFontStyle;
    }

    public boolean isTextCustomizationEmpty()
    {
        // A whitespace-only font name such as "  " trims to empty, and a size of 0 or 1 counts as
        // unset.
        return
                (textFontName == null || textFontName.trim().isEmpty()) &&
                (textColor == null) &&
                textFontSize <= 1;
    }

    @Override
    public void setTextColor(final String textColor)
    {
        // The check runs first, so a rejected color throws and leaves textColor unchanged.
        validateColor(textColor);
        this.textColor = textColor;
    }

    @Override
    public void setTextFontName(final String textFontName)
    {
        this.textFontName = textFontName;
    }

    @Override
    public void setTextFontSize(final int textFontSize)
    {
        this.textFontSize = textFontSize;
    }

    public void setTextFontStyle(int textFontStyle) {
        this.textFontStyle = textFontStyle;
    }
}
