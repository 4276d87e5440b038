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
public final class LoadStateObserver implements ru.lorvimex.tds.sdk.core.FieldRule.ResultCallback, Observer {
    /**
     * Each entry point reads mode its own way: onChanged splits on 2, onResult on 0. So one
     * instance fits only one role.
     */
    public final int mode;
    public final Object target;

    /**
     * Nothing is checked here; a target of the wrong type surfaces only as ClassCastException once
     * a callback fires.
     */
    public LoadStateObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.mode) {
            // Mode 2 expects target to be a StateActivity and hands every state to it.
            case 2:
                StateActivity stateActivity = (StateActivity) this.target;
                LoadState loadState = (LoadState) value;
                // A null activity or state fails here before anything is handed on.
                Checks.checkParameterNotNull(stateActivity, "this$0");
                Checks.checkValueNotNull(loadState, "it");
                stateActivity.handleLoadState(loadState);
                return;
            // Any other mode casts target to ProgressFragment; a mismatched target fails with
            // ClassCastException.
            default:
                ProgressFragment progressFragment = (ProgressFragment) this.target;
                LoadState loadState2 = (LoadState) value;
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
                    view.setVisibility(View.VISIBLE);
                    // Content is read only after the spinner is made visible. So a missing content
                    // view throws with the spinner already showing.
                    View view2 = progressFragment.content;
                    if (view2 == null) {
                        Checks.throwUninitialized("content");
                        throw null;
                    }
                    // INVISIBLE rather than GONE keeps the content's layout space while the
                    // spinner shows.
                    view2.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResult(ru.lorvimex.tds.sdk.core.FieldRule fieldRule) {
        // Here mode 0 needs a TelephonyManager target and any other mode a String target.
        switch (this.mode) {
            case 0:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadSimCountryIso((TelephonyManager) this.target, fieldRule);
                return;
            default:
                ru.lorvimex.tds.sdk.core.DeviceInfoCollector.loadPackageName((String) this.target, fieldRule);
                return;
        }
    }
}
