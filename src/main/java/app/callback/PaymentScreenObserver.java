package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.welverex.holinet.R;

import app.result.PaymentState;
import payment.ResultIntentFactory;
import ru.tinkoff.acquiring.sdk.localization.AsdkLocalization;
import ru.tinkoff.acquiring.sdk.models.ErrorButtonClickedEvent;
import ru.tinkoff.acquiring.sdk.models.ErrorScreenState;
import ru.tinkoff.acquiring.sdk.models.FinishWithErrorScreenState;
import ru.tinkoff.acquiring.sdk.models.ScreenState;
import ru.tinkoff.acquiring.sdk.redesign.mainform.ui.MainPaymentFormActivity;
import ru.tinkoff.acquiring.sdk.ui.activities.QrCodeActivity;
import ui.ErrorRetryHandler;
import util.Checks;
import viewmodel.QrCodeViewModel;

/**
 * One class serves three callback interfaces. Each method casts owner to a different type, so
 * owner must match the interface being invoked.
 */
public final class PaymentScreenObserver implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback, androidx.activity.result.ActivityResultCallback, androidx.lifecycle.Observer {
    public final Object owner;

    public PaymentScreenObserver(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        // This works only when owner is a BluetoothManager. Any other owner throws
        // ClassCastException.
        ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadBluetoothEnabled((android.bluetooth.BluetoothManager) owner, fieldRule);
    }

    @Override
    public final void onActivityResult(Object result) {
        // This method assumes owner is a MainPaymentFormActivity and the value is a PaymentState.
        Activity activity = (MainPaymentFormActivity) owner;

        PaymentState paymentState = (PaymentState) result;
        Checks.checkParameterNotNull(activity, "this$0");
        // A cancelled state, or any state not listed here, leaves the activity open and sets no
        // result.
        if (!(paymentState instanceof PaymentState.PaymentCancelled)) {
            if (paymentState instanceof PaymentState.PaymentFailure) {
                PaymentState.PaymentFailure failure = (PaymentState.PaymentFailure) paymentState;
                Intent intentExtract = ResultIntentFactory.INSTANCE.createErrorIntent(failure.getError());
                // Result code 500 marks the error result for the caller. The error intent travels
                // with it.
                activity.setResult(500, intentExtract);
                activity.finish();
                return;
            }
            if (paymentState instanceof PaymentState.PaymentSuccess) {
                PaymentState.PaymentSuccess success = (PaymentState.PaymentSuccess) paymentState;
                Intent intentExtract = ResultIntentFactory.createSuccessIntent(success);
                // The caller sees a success carrying the payment data.
                activity.setResult(Activity.RESULT_OK, intentExtract);
                activity.finish();
            }
        }
    }

    @Override
    public final void onChanged(Object value) {
        // This method assumes owner is a QrCodeActivity and the value is a ScreenState.
        QrCodeActivity activity = (QrCodeActivity) owner;
        ScreenState screenState = (ScreenState) value;
        Checks.checkParameterNotNull(activity, "this$0");
        Checks.checkValueNotNull(screenState, "it");
        if (screenState instanceof ErrorScreenState) {
            String error = ((ErrorScreenState) screenState).getMessage();
            ErrorRetryHandler errorRetryHandler = new ErrorRetryHandler(activity);
            Checks.checkParameterNotNull(error, "message");
            View errorContainer = activity.findViewById(R.id.acq_error_ll_container);
            boolean hasContainer = errorContainer != null;
            // The message and retry views are looked up only when the error container exists.
            // Otherwise both stay null and are skipped below.
            TextView textView = hasContainer ? (TextView) errorContainer.findViewById(R.id.acq_error_tv_message) : null;
            Button retryButton = hasContainer ? (Button) errorContainer.findViewById(R.id.acq_error_btn_try_again) : null;
            if (retryButton != null) {
                retryButton.setText(AsdkLocalization.INSTANCE.getResources().getCommonMessageTryAgain());
            }
            View content = activity.findViewById(R.id.acq_content);
            // The content view is stored on the activity before its visibility changes, so the
            // activity can restore it later.
            activity.Y = content;
            if (content != null) {
                int orientation = activity.getResources().getConfiguration().orientation;
                // In landscape the content is set to GONE so the error view gets the room.
                // Otherwise it is INVISIBLE and keeps its layout space.
                content.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.INVISIBLE);
            }
            if (errorContainer != null) {
                errorContainer.setVisibility(View.VISIBLE);
            }
            if (textView != null) {
                textView.setText(error);
            }
            if (retryButton != null) {
                // With no retry button there is no listener, and the error cannot be retried from
                // this screen.
                retryButton.setOnClickListener(new com.google.android.material.datepicker.q_2(4, errorRetryHandler));
                return;
            }
            return;
        }
        if (screenState instanceof ErrorButtonClickedEvent) {
            QrCodeViewModel qrCodeViewModel = activity.D1;
            // If the view model was never set, this throws instead of silently dropping the click.
            if (qrCodeViewModel == null) {
                Checks.throwUninitialized("viewModel");
                throw null;
            }

            qrCodeViewModel.onErrorButtonClicked();
            return;
        }

        // Screen states other than the three handled here are ignored.
        if (!(screenState instanceof FinishWithErrorScreenState)) {
            return;
        }

        activity.k(((FinishWithErrorScreenState) screenState).getError(), null);
    }

}
