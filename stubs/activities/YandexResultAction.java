// Stand-in for the absent payment SDK.
package activities;

import ru.tinkoff.acquiring.sdk.models.result.PaymentResult;
import ru.tinkoff.acquiring.sdk.ui.activities.YandexPaymentActivity;

public final class YandexResultAction {
    public YandexResultAction(YandexPaymentActivity activity, PaymentResult result) {
    }
}
