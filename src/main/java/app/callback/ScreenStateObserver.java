package app.callback;

import android.net.wifi.WifiManager;
import android.view.View;

import androidx.lifecycle.Observer;

import org.welverex.holinet.R;

import activities.AttachCardErrorAction;
import activities.StateActivity;
import fragments.NotificationFragment;
import fragments.ProgressFragment;
import ru.tinkoff.acquiring.sdk.models.ErrorButtonClickedEvent;
import ru.tinkoff.acquiring.sdk.models.ErrorScreenState;
import ru.tinkoff.acquiring.sdk.models.FinishWithErrorScreenState;
import ru.tinkoff.acquiring.sdk.models.ScreenState;
import ru.tinkoff.acquiring.sdk.models.result.AsdkResult;
import ru.tinkoff.acquiring.sdk.ui.activities.AttachCardActivity;
import util.Checks;

/**
 * Multi-role callback: mode fixes the target's type, so target and mode must be given together
 * consistently.
 */
public final class ScreenStateObserver implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback, Observer {
    /**
     * onChanged splits on modes 2 and 3, with all else going to the default. onResult splits on 0.
     * So the chosen value fixes both roles at once.
     */
    public final int mode;
    public final Object target;

    /**
     * No checks here; a target of the wrong type fails with ClassCastException only once a
     * callback runs.
     */
    public ScreenStateObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.mode) {
            // Mode 2 needs an AttachCardActivity target; only error-related states are acted on.
            case 2:
                AttachCardActivity attachCardActivity = (AttachCardActivity) this.target;
                ScreenState screenState = (ScreenState) value;
                Checks.checkParameterNotNull(attachCardActivity, "this$0");
                Checks.checkValueNotNull(screenState, "it");
                // A finishing error closes the flow with the error and no extra result, skipping
                // any alert.
                if (screenState instanceof FinishWithErrorScreenState) {
                    attachCardActivity.k(((FinishWithErrorScreenState) screenState).getError(), null);
                    return;
                } else if (!(screenState instanceof ErrorScreenState)) {
                    // States that are neither kind of error are ignored.
                    return;
                } else {
                    // only show the alert when the notification screen is not already displayed
                    if (!(attachCardActivity.getSupportFragmentManager().findFragmentById(R.id.acq_activity_fl_container) instanceof NotificationFragment)) {
                        // Both resource strings are checked for null before the alert is built.
                        // The message itself is passed on unchecked.
                        String title = attachCardActivity.getString(R.string.acq_attach_card_error);
                        Checks.checkValueNotNull(title, "getString(R.string.acq_attach_card_error)");
                        String message = ((ErrorScreenState) screenState).getMessage();
                        String buttonText = attachCardActivity.getString(R.string.acq_generic_alert_access);
                        Checks.checkValueNotNull(buttonText, "getString(R.string.acq_generic_alert_access)");
                        attachCardActivity.p(title, message, buttonText, new AttachCardErrorAction(attachCardActivity));
                        return;
                    }
                    return;
                }
            // Mode 3 receives results rather than screen states and forwards them unchanged.
            case 3:
                StateActivity stateActivity = (StateActivity) this.target;
                AsdkResult asdkResult = (AsdkResult) value;
                // A null activity or result fails here before the result is forwarded.
                Checks.checkParameterNotNull(stateActivity, "this$0");
                Checks.checkValueNotNull(asdkResult, "it");
                stateActivity.handleResult(asdkResult);
                return;
            // Any other mode treats target as ProgressFragment and casts the value to ScreenState.
            default:
                ProgressFragment progressFragment = (ProgressFragment) this.target;
                ScreenState screenState2 = (ScreenState) value;
                Checks.checkParameterNotNull(progressFragment, "this$0");
                Checks.checkValueNotNull(screenState2, "it");
                // The button event is checked first, ahead of the general error state.
                if (screenState2 instanceof ErrorButtonClickedEvent) {
                    progressFragment.onErrorButtonClicked();
                    return;
                } else if (screenState2 instanceof ErrorScreenState) {
                    View view = progressFragment.progressBar;
                    if (view == null) {
                        Checks.throwUninitialized("progressBar");
                        throw null;
                    }
                    // GONE hides the spinner and frees its space, unlike the INVISIBLE used while
                    // loading.
                    view.setVisibility(View.GONE);
                    // The dialog appears only after the progress bar is found. A missing bar
                    // throws before any dialog shows.
                    progressFragment.errorDialog.getValue().show();
                    return;
                } else {
                    // Other states, loading ones included, leave the views untouched here.
                    return;
                }
        }
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        // Mode 0 needs a String target; any other mode a WifiManager.
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSdkVersion((String) this.target, fieldRule);
                return;
            default:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadWifiTdlsSupported((WifiManager) this.target, fieldRule);
                return;
        }
    }
}
