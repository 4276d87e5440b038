/*
 * Holds a coordinator layout root, a frame layout and a nested PaymentStatusBinding, here exposed
 * under the field name status.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorStatusBinding {
    public final FrameLayout frame;
    public final PaymentStatusBinding status;
    public final CoordinatorLayout root;

    /**
     * Takes frame before root, the reverse of the field order.
     */
    public CoordinatorStatusBinding(FrameLayout frame, CoordinatorLayout root,
                                    PaymentStatusBinding status) {
        this.root = root;
        this.status = status;
        this.frame = frame;
    }
}
