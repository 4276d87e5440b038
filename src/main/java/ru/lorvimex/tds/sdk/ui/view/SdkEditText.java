package ru.lorvimex.tds.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the text challenge screen.
 */
public class SdkEditText extends EditText {

    public SdkEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
