package app.callback;

import android.net.wifi.WifiManager;
import android.view.View;

import androidx.lifecycle.Observer;

import org.welverex.holinet.R;

import activities.AttachCardErrorAction;
import activities.StateActivity;
import dialogs.LoadingDialog;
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
public final class ScreenStateObserverG implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback, Observer {
    public final int mode;
    public final Object target;

    public ScreenStateObserverG(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            // Mode 2 needs an AttachCardActivity target; only error-related states are acted on.
            case 2:
                AttachCardActivity attachCardActivity = (AttachCardActivity) this.target;
                ScreenState screenState = (ScreenState) obj;
                int i = AttachCardActivity.E1;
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
                        String string = attachCardActivity.getString(R.string.acq_attach_card_error);
                        Checks.checkValueNotNull(string, "getString(R.string.acq_attach_card_error)");
                        String message = ((ErrorScreenState) screenState).getMessage();
                        String string2 = attachCardActivity.getString(R.string.acq_generic_alert_access);
                        Checks.checkValueNotNull(string2, "getString(R.string.acq_generic_alert_access)");
                        attachCardActivity.p(string, message, string2, new AttachCardErrorAction(attachCardActivity));
                        return;
                    }
                    return;
                }
            // Mode 3 receives results rather than screen states and forwards them unchanged.
            case 3:
                StateActivity stateActivity = (StateActivity) this.target;
                AsdkResult asdkResult = (AsdkResult) obj;
                int i2 = StateActivity.INIT_MARKER;
                Checks.checkParameterNotNull(stateActivity, "this$0");
                Checks.checkValueNotNull(asdkResult, "it");
                stateActivity.handleResult(asdkResult);
                return;
            // Any other mode treats target as ProgressFragment and casts obj to ScreenState.
            default:
                ProgressFragment progressFragment = (ProgressFragment) this.target;
                ScreenState screenState2 = (ScreenState) obj;
                int i3 = ProgressFragment.INIT_FLAG;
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
                    view.setVisibility(8);
                    ((LoadingDialog) progressFragment.errorDialog.getValue()).show();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        int i = this.mode;
        Object obj = this.target;
        // Mode 0 needs a String target; any other mode a WifiManager.
        switch (i) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSdkVersion((String) obj, fieldRule);
                return;
            default:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadWifiTdlsSupported((WifiManager) obj, fieldRule);
                return;
        }
    }
}
