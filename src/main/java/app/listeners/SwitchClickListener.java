/*
 * Handles three unrelated clicks chosen by kind, and each branch casts target to the type it
 * needs. Kind 0 cancels an input dialog. Kind 1 lowers the number in an amount field by 100 and
 * writes the result back. Any other kind turns the text of a fragment's amount field into a whole
 * count of hundredths and submits it as a SubmitRandomAmountRequest through the acquiring SDK,
 * with the response going to an x9.f_2 built on the fragment's view model.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest;
import ru.tinkoff.acquiring.sdk.requests.SubmitRandomAmountRequest;

import app.ui.DialogUtils;
import app.ui.TextViewUtils;

import v9.v_2;

public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                {
                    DialogUtils.InputDialogHolder holder = (DialogUtils.InputDialogHolder) this.target;
                    holder.dialog.cancel();
                    return;
                }
            case 1:
                {
                    DialogUtils.ExtendedDialogHolder holder = (DialogUtils.ExtendedDialogHolder) this.target;
                    // Entered value minus 100, never below zero
                    float amount = 0.0F;
                    try {
                        // A blank or non-numeric entry makes parseFloat throw, and the value
                        // becomes 0.
                        holder.amount = Float.parseFloat(holder.input.getText().toString()) - 100.0F;
                    } catch (Exception e) {
                        holder.amount = 0.0F;
                    }
                    float current = holder.amount;
                    // Example: 250 gives 150, while 60 gives -40, which is replaced by 0.
                    if (!(current < 0.0F)) {
                        amount = current;
                    }
                    holder.amount = amount;
                    // Both the holder's amount and the field text are updated, so repeated clicks
                    // keep taking 100 off the new value until it reaches 0.
                    TextViewUtils.setFloatText(holder.input, amount);
                    return;
                }
            default:
                {
                    u9.f_2 fragment = (u9.f_2) this.target;
                    EditText amountEditText = fragment.j;
                    String rawMoney = amountEditText.getText().toString();
                    String normalized;
                    if (TextUtils.isEmpty(rawMoney)) {
                        normalized = "0.00";
                    } else {
                        // After v_2.a, a value with no dot gets ".00" added, and one starting with
                        // a dot gets a leading "0", so BigDecimal receives a digit before the
                        // fraction.
                        normalized = v_2.a(rawMoney);
                        if (!normalized.contains(".")) {
                            normalized = normalized.concat(".00");
                        } else if (normalized.charAt(0) == '.') {
                            normalized = "0".concat(normalized);
                        }
                    }
                    // Amount in hundredths of the currency unit
                    long longValue = new BigDecimal(normalized).setScale(2, RoundingMode.HALF_EVEN)
                            .multiply(new BigDecimal(100, new MathContext(0))).longValue();
                    x9.a_2 viewModel = fragment.h;
                    String requestKey = fragment.i;
                    x9.g_2 requestBuilder = new x9.g_2(requestKey, longValue);
                    i7.a_2 settings = viewModel.f;
                    AcquiringRequest<k9.v_2> request = new SubmitRandomAmountRequest();
                    requestBuilder.invoke(request);
                    // The terminal key is set from the view model's settings after the builder has
                    // filled in the key and amount.
                    request.setTerminalKey$core(settings.a);
                    x9.f_2 callback = new x9.f_2(viewModel);
                    viewModel.g.a(request, callback, null);
                    return;
                }
        }
    }
}
