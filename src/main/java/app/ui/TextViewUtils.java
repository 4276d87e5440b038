/*
 * Sets TextView text from HTML, or from a float with two decimals.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.widget.TextView;

final public class TextViewUtils {
    static  public void setHtmlText(TextView target, String text) {
        // Newlines become spaces too, so line breaks must come from HTML tags.
        text = text.replaceAll("\\s", " ");
        target.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    static  public void setFloatText(TextView target, float value) {
        try {
            // Trim removes the width-15 padding, and a locale's comma becomes a dot: 3.14159 gives
            // "3.14".
            String result = String.format("%15.2f", value).trim().replace(",", ".");
            target.setText(result);

        } catch (Exception unused_ex) {
            target.setText(value + "");
        }
    }
}
