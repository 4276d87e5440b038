/*
 * Holds a coordinator layout root, a frame layout and a nested PaymentStatusBinding for the status
 * content shown inside it.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorFrameBinding {
    public final PaymentStatusBinding content;
    public final FrameLayout frame;
    public final CoordinatorLayout root;

    /**
     * Takes frame before root, the reverse of the field order.
     */
    public CoordinatorFrameBinding(FrameLayout frame, CoordinatorLayout root,
                                   PaymentStatusBinding content) {
        this.root = root;
        this.frame = frame;
        this.content = content;
    }
}
