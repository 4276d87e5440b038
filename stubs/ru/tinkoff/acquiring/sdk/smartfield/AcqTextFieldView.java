// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.smartfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

public class AcqTextFieldView extends FrameLayout {
    public EditText textField;

    public AcqTextFieldView(Context context) {
        super(context);
    }

    public void setText(String text) {
    }
}
