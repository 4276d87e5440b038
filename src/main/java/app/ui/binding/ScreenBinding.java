/*
 * Top-level screen holder: a coordinator layout root with a nested PaymentFormBinding, a frame
 * layout and a linear container. The constructor takes them as root, form, frame, container.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ScreenBinding {
    public final PaymentFormBinding form;
    public final LinearLayout container;
    public final FrameLayout frame;
    public final CoordinatorLayout root;

    public ScreenBinding(CoordinatorLayout root, PaymentFormBinding form,
                         FrameLayout frame, LinearLayout container) {
        this.root = root;
        this.form = form;
        this.frame = frame;
        this.container = container;
    }

}
