package app.listeners;

import android.view.View;

import org.welverex.inetprovider.activitys.ActivateCreditClickListener;
import org.welverex.inetprovider.activitys.PromysePays;

/**
 * Kind 0 activates the credit with the given id; any other kind passes the state to the screen's
 * handler.
 */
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
                    ActivateCreditClickListener listener = (ActivateCreditClickListener) this.target;
                    String id = (String) this.extra;
                    // This local is never read; the task is created from the id alone.
                    PromysePays pays = listener.owner.outer;
                    PromysePays.instance.new AddPromiseTask(id).execute(new String[0]);
                    return;
                }
            default:
                {
                    h8.c_2 screen = (h8.c_2) this.target;
                    h8.d_2 state = (h8.d_2) this.extra;
                    int constant = h8.c_2.I1;
                    screen.j().a(state);
                    return;
                }
        }
    }
}
