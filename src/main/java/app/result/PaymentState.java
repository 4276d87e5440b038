package app.result;

/**
 * Payment outcome variants. Each of the three cases is a separate sub-interface.
 */
public interface PaymentState {


    interface PaymentSuccess extends PaymentState {

        Long getPaymentId();

        String getOrderId();
    }

    interface PaymentFailure extends PaymentState {

        Throwable getError();
    }

    /**
     * Carries no data; only its type marks the cancellation.
     */
    interface PaymentCancelled extends PaymentState {

    }
}
