/*
 * createDialog attaches this cancel listener. It sets the height to 0 in the LayoutParams shared
 * with WrapHeightOnShowListener and reapplies them, collapsing the container.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.LinearLayout;

public final class ZeroHeightOnCancelListener implements DialogInterface.OnCancelListener {

    public final LinearLayout.LayoutParams layoutParams;
    public final LinearLayout layout;
    public ZeroHeightOnCancelListener(LinearLayout.LayoutParams layoutParams, LinearLayout layout) {
        this.layoutParams = layoutParams;
        this.layout = layout;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.layoutParams.height = 0;
        this.layout.setLayoutParams(this.layoutParams);
    }

}
