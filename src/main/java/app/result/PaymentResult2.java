package app.result;

/**
 * Payment outcome variants. Each of the three cases is a separate sub-interface.
 */
public interface PaymentResult2 {


    interface PaymentSuccess extends PaymentResult2 {

        Long getPaymentId();

        String getOrderId();
    }

    interface PaymentFailure extends PaymentResult2 {

        Throwable getError();
    }

    interface PaymentCancelled extends PaymentResult2 {

    }
}
