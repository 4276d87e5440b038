package app.callback;

import android.telephony.TelephonyManager;
import android.view.View;

import androidx.lifecycle.Observer;

import activities.StateActivity;
import fragments.ProgressFragment;
import ru.tinkoff.acquiring.sdk.models.LoadState;
import ru.tinkoff.acquiring.sdk.models.LoadingState;
import util.Checks;

/**
 * One class serves several roles; mode decides both the target's type and the action, so target
 * must match mode.
 */
public final class LoadStateObserverE implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback, Observer {
    public final int mode;
    public final Object target;

    public LoadStateObserverE(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            // Mode 2 expects target to be a StateActivity and hands every state to it.
            case 2:
                StateActivity stateActivity = (StateActivity) this.target;
                LoadState loadState = (LoadState) obj;
                int i = StateActivity.INIT_MARKER;
                Checks.checkParameterNotNull(stateActivity, "this$0");
                Checks.checkValueNotNull(loadState, "it");
                stateActivity.handleLoadState(loadState);
                return;
            // Any other mode casts target to ProgressFragment; a mismatched target fails with
            // ClassCastException.
            default:
                ProgressFragment progressFragment = (ProgressFragment) this.target;
                LoadState loadState2 = (LoadState) obj;
                int i2 = ProgressFragment.INIT_FLAG;
                Checks.checkParameterNotNull(progressFragment, "this$0");
                Checks.checkValueNotNull(loadState2, "it");
                // Only loading states change visibility here; others are ignored.
                if (loadState2 instanceof LoadingState) {
                    View view = progressFragment.progressBar;
                    if (view == null) {
                        Checks.throwUninitialized("progressBar");
                        // Unreachable once the helper throws; it keeps the compiler satisfied that
                        // view is non-null.
                        throw null;
                    }
                    view.setVisibility(0);
                    View view2 = progressFragment.content;
                    if (view2 == null) {
                        Checks.throwUninitialized("content");
                        throw null;
                    }
                    // INVISIBLE rather than GONE keeps the content's layout space while the
                    // spinner shows.
                    view2.setVisibility(4);
                    return;
                }
                return;
        }
    }

    @Override // ru.lorvimex.tds.sdk.c.b_2.a_2
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        int i = this.mode;
        Object obj = this.target;
        // Here mode 0 needs a TelephonyManager target and any other mode a String target.
        switch (i) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSimCountryIso((TelephonyManager) obj, fieldRule);
                return;
            default:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadPackageName((String) obj, fieldRule);
                return;
        }
    }
}
