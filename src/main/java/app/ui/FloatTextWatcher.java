/*
 * Keeps holder.amount equal to the number in holder.input, reparsing the whole field on each
 * change. Empty or unparsable text such as "" or "12," gives 0, and "12.5" gives 12.5.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class FloatTextWatcher implements TextWatcher {
    public final DialogUtils.ExtendedDialogHolder holder;

    public FloatTextWatcher(DialogUtils.ExtendedDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        try {
            String amountText = holder.input.getText().toString();
            holder.amount = Float.parseFloat(amountText);
        } catch (Exception unused_ex) {
            holder.amount = 0;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
