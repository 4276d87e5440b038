/*
 * Collects the whole UI theme: one settings object each for the toolbar, labels, text boxes and
 * progress bar, a map of button settings keyed by button type, and a screen background color. The
 * constructor fills in defaults for text boxes, labels and five button types. Each setter merges
 * rather than replaces: it copies only the fields the caller actually set (non-empty text,
 * non-zero number) into the objects held here. Because of this, a value can be changed through a
 * setter but never cleared back to empty or zero.
 */
package ru.lorvimex.tds.sdk.ui.customization;

import android.text.InputType;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import customization.ButtonCustomization;
import customization.LabelCustomization;
import customization.TextBoxCustomization;
import customization.UiCustomization;

public class SdkUiCustomization implements UiCustomization, Serializable
{
    /**
     * These component fields are final, and the setters write into them, so references returned by
     * the getters stay current after later merges.
     */
    public final SdkToolbarCustomization toolbarCustomization = new SdkToolbarCustomization();
    public final SdkLabelCustomization labelCustomization = new SdkLabelCustomization();
    public final SdkTextBoxCustomization textBoxCustomization = new SdkTextBoxCustomization();
    public final SdkProgressBarCustomization progressBarCustomization = new SdkProgressBarCustomization();
    /**
     * Keys are button type names as produced by ButtonType.name(). The map is created lazily on
     * first insert, and the constructor fills in five entries.
     */
    public Map<String, SdkButtonCustomization> buttonCustomizations;
    /**
     * Stored without validateColor, unlike every component color.
     */
    public String backgroundColor;

    public SdkUiCustomization()
    {
        // Задаём default настройки
        textBoxCustomization.setTextFontSize(22);
        // An empty font name is valid here; the merges and the emptiness checks both treat it as
        // unset.
        textBoxCustomization.setTextFontName("");
        textBoxCustomization.setCornerRadius(8);
        textBoxCustomization.setBorderWidth(2);
        textBoxCustomization.setBorderColor("#565A76");

        labelCustomization.setTextColor("#000000");
        labelCustomization.setTextFontSize(14);
        labelCustomization.setTextFontName("");
        labelCustomization.setHeadingTextColor("#000000");
        labelCustomization.setHeadingTextFontSize(22);
        labelCustomization.setHeadingTextFontName("");

        // Each type gets its own object, which is then merged into the map through
        // setButtonCustomization rather than stored directly.
        ButtonType[] buttonTypes = {ButtonType.SUBMIT, ButtonType.CONTINUE, ButtonType.NEXT, ButtonType.CANCEL, ButtonType.RESEND};
        for (ButtonType bt : buttonTypes)
        {
            SdkButtonCustomization buttonCustomization = new SdkButtonCustomization();
            if (bt == ButtonType.CANCEL)
            {
                // The cancel button gets white text on a black background.
                buttonCustomization.setBackgroundColor("#000000");
                // Cancel uses font size 14 and radius 3; the other buttons below use size 16 and
                // radius 8.
                buttonCustomization.setTextColor("#FFFFFF");
                buttonCustomization.setTextFontSize(14);
                buttonCustomization.setTextFontName("");
                buttonCustomization.setCornerRadius(3);
            }
            else
            {
                buttonCustomization.setTextColor("#FFFFFF");
                buttonCustomization.setTextFontSize(16);
                buttonCustomization.setTextFontName("");
                buttonCustomization.setCornerRadius(8);

                if (bt == ButtonType.RESEND || bt == ButtonType.NEXT)
                {
                    // The second call overwrites the first, so RESEND and NEXT keep #007987; both
                    // colors still go through validation.
                    buttonCustomization.setBackgroundColor("#7F7F7F");
                    buttonCustomization.setBackgroundColor("#007987");
                }
                else
                if (bt == ButtonType.CONTINUE || bt == ButtonType.SUBMIT)
                {
                    // The same applies here: the later call leaves CONTINUE and SUBMIT with
                    // #EF8200.
                    buttonCustomization.setBackgroundColor("#4684C2");
                    buttonCustomization.setBackgroundColor("#EF8200");
                }
            }
            // The map starts empty, so each call creates a fresh entry under the type's name and
            // copies these values into it.
            setButtonCustomization(buttonCustomization, bt);
        }
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * Returns null when no button has been stored yet or when the key is unknown; the key must
     * match exactly, for example "SUBMIT".
     */
    public SdkButtonCustomization getButtonCustomization(String buttonType)
    {
        if (buttonCustomizations != null)
            return buttonCustomizations.get(buttonType);
        else
            return null;
    }

    public SdkButtonCustomization getButtonCustomization(ButtonType buttonType) {
        if (buttonType != null) {
            // The enum name is the same key the constructor and setters use, so ButtonType.CANCEL
            // finds the "CANCEL" entry.
            return getButtonCustomization(buttonType.name());
        } else {
            return null;
        }
    }

    public SdkLabelCustomization getLabelCustomization()
    {
        return labelCustomization;
    }

    public SdkProgressBarCustomization getProgressBarCustomization() {
        return progressBarCustomization;
    }

    public SdkTextBoxCustomization getTextBoxCustomization()
    {
        return textBoxCustomization;
    }

    public SdkToolbarCustomization getToolbarCustomization()
    {
        return toolbarCustomization;
    }

    public void setBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setButtonCustomization(ButtonCustomization buttonCustomization, String buttonType)
    {
        // The cast throws ClassCastException if the caller passes any other ButtonCustomization
        // implementation.
        setButtonCustomization((SdkButtonCustomization) buttonCustomization, buttonType);
    }

    public void setButtonCustomization(ButtonCustomization buttonCustomization, ButtonType buttonType)
    {
        setButtonCustomization((SdkButtonCustomization) buttonCustomization, buttonType);
    }

    /**
     * Merges into the stored entry for this key. Example: if a caller passes only cornerRadius 12
     * for "SUBMIT", the radius becomes 12 and the white text, size 16 and #EF8200 background stay.
     * A null type or a null object is ignored without error.
     */
    public void setButtonCustomization(SdkButtonCustomization buttonCustomization, String buttonType)
    {
        if (buttonType != null && buttonCustomization != null)
        {
            if (buttonCustomizations == null)
            {
                buttonCustomizations = new HashMap<>();
            }

            SdkButtonCustomization bc = null;
            // An existing entry is updated in place; an unknown key such as a custom name gets a
            // new blank entry, so any string is accepted as a button type.
            if (buttonCustomizations.containsKey(buttonType))
            {
                bc = buttonCustomizations.get(buttonType);
            }
            else
            {
                bc = new SdkButtonCustomization();
                buttonCustomizations.put(buttonType, bc);
            }

            if (bc != null)
            {
                // The setters run validateColor again, so a color that was set directly on the
                // public field but does not parse throws here.
                if (!TextUtils.isEmpty(buttonCustomization.getTextColor())) bc.setTextColor(buttonCustomization.getTextColor());
                if (!TextUtils.isEmpty(buttonCustomization.getTextFontName())) bc.setTextFontName(buttonCustomization.getTextFontName());
                if (buttonCustomization.getTextFontSize() != 0) bc.setTextFontSize(buttonCustomization.getTextFontSize());
                if (buttonCustomization.getTextFontStyle() != 0) bc.setTextFontStyle(buttonCustomization.getTextFontStyle());

                // Zero height means "not given", so a stored height cannot be reset to 0 through
                // this merge.
                if (buttonCustomization.getHeight() != 0) bc.setHeight(buttonCustomization.getHeight());
                // getBackgroundColor returns "" for null, so an unset background never overwrites
                // the stored one.
                if (!TextUtils.isEmpty(buttonCustomization.getBackgroundColor())) bc.setBackgroundColor(buttonCustomization.getBackgroundColor());
                if (buttonCustomization.getCornerRadius() != 0) bc.setCornerRadius(buttonCustomization.getCornerRadius());
            }
        }
    }

    public void setButtonCustomization(SdkButtonCustomization buttonCustomization, ButtonType buttonType) {
        // Delegates to the string-keyed merge, using the enum name as the key.
        if(buttonType != null && buttonCustomization != null)
            setButtonCustomization(buttonCustomization, buttonType.name());
    }

    public void setLabelCustomization(LabelCustomization labelCustomization)
    {
        // The cast throws ClassCastException for any LabelCustomization other than
        // SdkLabelCustomization.
        setLabelCustomization((SdkLabelCustomization) labelCustomization);
    }

    public void setLabelCustomization(SdkLabelCustomization labelCustomization)
    {
        // The same merge rule as buttons: only non-empty colors and names and non-zero sizes and
        // styles replace what is held here.
        if (labelCustomization != null)
        {
            if (!TextUtils.isEmpty(labelCustomization.getHeadingTextColor())) this.labelCustomization.setHeadingTextColor(labelCustomization.getHeadingTextColor());
            if (!TextUtils.isEmpty(labelCustomization.getHeadingTextFontName())) this.labelCustomization.setHeadingTextFontName(labelCustomization.getHeadingTextFontName());
            if (labelCustomization.getHeadingTextFontSize() != 0) this.labelCustomization.setHeadingTextFontSize(labelCustomization.getHeadingTextFontSize());
            if (labelCustomization.getTextFontStyle() != 0) this.labelCustomization.setTextFontStyle(labelCustomization.getTextFontStyle());
            if (!TextUtils.isEmpty(labelCustomization.getTextColor())) this.labelCustomization.setTextColor(labelCustomization.getTextColor());
            if (!TextUtils.isEmpty(labelCustomization.getTextFontName())) this.labelCustomization.setTextFontName(labelCustomization.getTextFontName());
            if (labelCustomization.getTextFontSize() != 0) this.labelCustomization.setTextFontSize(labelCustomization.getTextFontSize());
        }
    }

    public void setProgressBarCustomization(SdkProgressBarCustomization progressBarCustomization) {
        // Only the color is carried over, and only when it is non-empty.
        if (!TextUtils.isEmpty(progressBarCustomization.getColor())) this.progressBarCustomization.setColor(progressBarCustomization.getColor());
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization)
    {
        // The cast throws ClassCastException for any other TextBoxCustomization implementation.
        setTextBoxCustomization((SdkTextBoxCustomization) textBoxCustomization);
    }

    public void setTextBoxCustomization(SdkTextBoxCustomization textBoxCustomization)
    {
        if (textBoxCustomization != null)
        {
            // Null comes back from getBorderColor as "", so an unset border color keeps the
            // default #565A76.
            if (!TextUtils.isEmpty(textBoxCustomization.getBorderColor())) this.textBoxCustomization.setBorderColor(textBoxCustomization.getBorderColor());
            if (textBoxCustomization.getBorderWidth() != 0) this.textBoxCustomization.setBorderWidth(textBoxCustomization.getBorderWidth());
            if (textBoxCustomization.getCornerRadius() != 0) this.textBoxCustomization.setCornerRadius(textBoxCustomization.getCornerRadius());
            if (textBoxCustomization.getHeight() != 0) this.textBoxCustomization.setHeight(textBoxCustomization.getHeight());

            // The field default of 1 counts as unset, so a fresh SdkTextBoxCustomization keeps the
            // current input type.
            if (textBoxCustomization.getInputType() != InputType.TYPE_CLASS_TEXT) this.textBoxCustomization.setInputType(textBoxCustomization.getInputType());
            if (!TextUtils.isEmpty(textBoxCustomization.getTextColor())) this.textBoxCustomization.setTextColor(textBoxCustomization.getTextColor());
            // A null background from the argument is skipped by TextUtils.isEmpty, so the stored
            // value stays.
            if (!TextUtils.isEmpty(textBoxCustomization.getBackgroundColor()))this.textBoxCustomization.setBackgroundColor(textBoxCustomization.getBackgroundColor());
            if (!TextUtils.isEmpty(textBoxCustomization.getTextFontName())) this.textBoxCustomization.setTextFontName(textBoxCustomization.getTextFontName());
            if (textBoxCustomization.getTextFontSize() != 0) this.textBoxCustomization.setTextFontSize(textBoxCustomization.getTextFontSize());
            // Only true is copied, so once the line is disabled through a merge, a later merge
            // cannot enable it again.
            if (textBoxCustomization.getDisableLine()) this.textBoxCustomization.setDisableLine(textBoxCustomization.getDisableLine());
        }
    }

    /**
     * Accepts any ToolbarCustomization without a cast; header and button texts merge by the same
     * non-empty rule.
     */
    public void setToolbarCustomization(customization.ToolbarCustomization toolbarCustomization)
    {
        if (toolbarCustomization != null)
        {
            // The background color goes through validateColor in the setter, while header and
            // button texts are copied as they are.
            if (!TextUtils.isEmpty(toolbarCustomization.getBackgroundColor())) this.toolbarCustomization.setBackgroundColor(toolbarCustomization.getBackgroundColor());
            if (!TextUtils.isEmpty(toolbarCustomization.getButtonText())) this.toolbarCustomization.setButtonText(toolbarCustomization.getButtonText());
            if (!TextUtils.isEmpty(toolbarCustomization.getHeaderText())) this.toolbarCustomization.setHeaderText(toolbarCustomization.getHeaderText());
            if (!TextUtils.isEmpty(toolbarCustomization.getTextColor())) this.toolbarCustomization.setTextColor(toolbarCustomization.getTextColor());
            if (!TextUtils.isEmpty(toolbarCustomization.getTextFontName())) this.toolbarCustomization.setTextFontName(toolbarCustomization.getTextFontName());
            // A size of 0 leaves the current toolbar font size unchanged.
            if (toolbarCustomization.getTextFontSize() != 0) this.toolbarCustomization.setTextFontSize(toolbarCustomization.getTextFontSize());
        }
    }
}
