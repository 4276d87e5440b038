// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.smartfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

public class AcqTextFieldView extends FrameLayout {
    public final EditText textField;

    public AcqTextFieldView(Context context) {
        super(context);
        textField = new EditText(context);
        addView(textField);
    }

    public void setText(String text) {
        textField.setText(text);
    }
}
