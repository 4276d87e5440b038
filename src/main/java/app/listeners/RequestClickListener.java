/*
 * Starts a request on click, chosen by kind. Kind 0 runs AddPromiseTask for the id held in extra,
 * on the static PromysePays.instance rather than on target. Any other kind passes extra to a() on
 * the object returned by target's j().
 */
package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.PromysePays;

public final class RequestClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public RequestClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                {
                    String id = (String) this.extra;
                    // target is not read in this branch, so it may be null for kind 0.
                    PromysePays.instance.new AddPromiseTask(id).execute();
                    return;
                }
            default:
                {
                    h8.c_2 screen = (h8.c_2) this.target;
                    h8.d_2 state = (h8.d_2) this.extra;
                    screen.j().a(state);
                    return;
                }
        }
    }
}
