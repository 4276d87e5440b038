package app.callback;

import android.net.wifi.WifiManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import java.util.Locale;

import activities.YandexResultAction;
import cards.SelectedCard;
import kotlinx.coroutines.flow.MutableStateFlow;
import payment.PaymentByCardBinding;
import payment.PaymentByCardViewModel;
import ru.tinkoff.acquiring.sdk.models.Card;
import ru.tinkoff.acquiring.sdk.models.result.PaymentResult;
import ru.tinkoff.acquiring.sdk.redesign.common.carddatainput.CardDataInputFragment;
import ru.tinkoff.acquiring.sdk.redesign.payment.ui.PaymentByCardActivity;
import ru.tinkoff.acquiring.sdk.ui.activities.YandexPaymentActivity;
import scan.ScanCanceled;
import scan.ScanError;
import scan.ScanFailed;
import scan.ScanResult;
import scan.ScanSuccess;
import util.Checks;

/**
 * Implements three callback interfaces on one target; each entry point casts target to its own
 * type, so instances must be built for a single use.
 */
public final class PaymentResultHandler implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback, ActivityResultCallback, Observer {
    /**
     * Only onResult reads mode; the other two entry points ignore it.
     */
    public final int mode;
    public final Object target;

    public PaymentResultHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The activity-result role always needs a PaymentByCardActivity target, whatever the mode.
        PaymentByCardActivity paymentByCardActivity = (PaymentByCardActivity) this.target;
        ScanResult scanResult = (ScanResult) result;
        Checks.checkParameterNotNull(paymentByCardActivity, "this$0");
        PaymentByCardBinding binding = paymentByCardActivity.v1.getValue();
        // The field is cleared before the result is examined, so it ends up empty even on error.
        binding.inputLayout.textField.setText(null);
        if (scanResult instanceof ScanSuccess) {
            PaymentByCardViewModel q = paymentByCardActivity.q();
            Card card = ((ScanSuccess) scanResult).card;
            Checks.checkParameterNotNull(card, "card");
            // retry until the state update is applied atomically
            while (true) {
                // Each pass rereads the state. If another writer changes it in between,
                // compareAndSet fails and the copy is rebuilt from the newer value.
                MutableStateFlow stateFlow = q.state;
                Object current = stateFlow.getValue();
                PaymentByCardViewModel.State state = (PaymentByCardViewModel.State) current;
                // cardId, pan and expDate go into the new state as read, even if null. Only the
                // second PAN read is checked.
                String cardId = card.getCardId();
                String pan = card.getPan();
                String expDate = card.getExpDate();
                String pan2 = card.getPan();
                // The scanned card must have a PAN here; a null PAN fails before the state is
                // touched.
                Checks.checkNotNull(pan2);
                String cardInfo = q.cardInfoResolver.resolve(pan2);
                // The trailing 928 is passed into copy alongside the fields and must stay in step
                // with its argument list.
                if (stateFlow.compareAndSet(current, PaymentByCardViewModel.State.copy(state, cardId, pan, null, expDate, false, false, new SelectedCard(card, cardInfo), false, null, 928))) {
                    return;
                }
            }
        } else if ((scanResult instanceof ScanCanceled) || (scanResult instanceof ScanFailed)) {
            CardDataInputFragment fragment = paymentByCardActivity.m();
            fragment.c().setText("");
            fragment.g().setText("");
            fragment.e().setText("");
            PaymentByCardViewModel q2 = paymentByCardActivity.q();
            while (true) {
                MutableStateFlow stateFlow2 = q2.state;
                Object current2 = stateFlow2.getValue();
                PaymentByCardViewModel.State state2 = (PaymentByCardViewModel.State) current2;
                // saveCard is carried over from the current state while card fields are cleared.
                if (stateFlow2.compareAndSet(current2, PaymentByCardViewModel.State.copy(state2, null, null, null, null, false, state2.saveCard, null, false, null, 896))) {
                    return;
                }
            }
        } else if (scanResult instanceof ScanError) {
            // A scan error only logs the trace, so the state is left unchanged. The text field was
            // already cleared above.
            Throwable th = ((ScanError) scanResult).error;
            Checks.checkParameterNotNull(th, "e");
            th.printStackTrace();
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Observer role always treats target as YandexPaymentActivity, whatever the mode.
        YandexPaymentActivity yandexPaymentActivity = (YandexPaymentActivity) this.target;
        // The value must be a PaymentResult; anything else fails with ClassCastException.
        PaymentResult paymentResult = (PaymentResult) value;
        Checks.checkParameterNotNull(yandexPaymentActivity, "this$0");
        yandexPaymentActivity.u(new YandexResultAction(yandexPaymentActivity, paymentResult));
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        // Mode 0 needs a Locale target; any other mode a WifiManager.
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadLanguageTag((Locale) this.target, fieldRule);
                return;
            default:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadWifi5GhzBandSupported((WifiManager) this.target, fieldRule);
                return;
        }
    }
}
