// Stand-in for the absent payment SDK: its payment form.
package ru.tinkoff.acquiring.sdk.redesign.mainform.ui;

import android.app.Activity;
import android.os.Bundle;

import app.callback.PaymentScreenObserver;
import app.result.PaymentState;

/**
 * Takes no payment by itself: it finishes at once unpaid (RESULT_CANCELED, no data). Only when a
 * test has set {@link #nextPaidPaymentId} does the next launch answer paid with that payment id,
 * through the app's own result callback; the request is cleared on use.
 */
public class MainPaymentFormActivity extends Activity {
    /**
     * Set by a test to make the next launch paid; null means unpaid.
     */
    public static Long nextPaidPaymentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Long paymentId = nextPaidPaymentId;
        nextPaidPaymentId = null;
        if (paymentId == null) {
            finish();
            return;
        }
        PaymentState.PaymentSuccess success = new PaymentState.PaymentSuccess() {
            @Override
            public Long getPaymentId() {
                return paymentId;
            }

            @Override
            public String getOrderId() {
                return null;
            }
        };
        new PaymentScreenObserver(this).onActivityResult(success);
    }
}
