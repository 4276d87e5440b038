// Stand-in for the absent payment SDK: the payment form's result intents.
package payment;

import android.content.Intent;

import app.result.PaymentState;

public final class ResultIntentFactory {
    public static final ResultIntentFactory INSTANCE = new ResultIntentFactory();

    public final Intent createErrorIntent(Throwable error) {
        Intent intent = new Intent();
        intent.putExtra("extra_error", error);
        return intent;
    }

    /**
     * The payment id goes in as a long, since the caller reads it with getLong.
     */
    public static Intent createSuccessIntent(PaymentState.PaymentSuccess success) {
        Intent intent = new Intent();
        intent.putExtra("extra_payment_id", (long) success.getPaymentId());
        intent.putExtra("extra_order_id", success.getOrderId());
        return intent;
    }
}
