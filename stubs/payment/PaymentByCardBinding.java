// Stand-in for the absent payment SDK.
package payment;

import ru.tinkoff.acquiring.sdk.smartfield.AcqTextFieldView;

public final class PaymentByCardBinding {
    public AcqTextFieldView inputLayout;
}
