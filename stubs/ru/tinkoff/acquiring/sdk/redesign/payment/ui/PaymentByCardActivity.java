// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.redesign.payment.ui;

import android.app.Activity;

import kotlin.Lazy;
import payment.PaymentByCardBinding;
import payment.PaymentByCardViewModel;
import ru.tinkoff.acquiring.sdk.redesign.common.carddatainput.CardDataInputFragment;

public class PaymentByCardActivity extends Activity {
    public Lazy<PaymentByCardBinding> v1;

    public PaymentByCardViewModel q() {
        return null;
    }

    public CardDataInputFragment m() {
        return null;
    }
}
