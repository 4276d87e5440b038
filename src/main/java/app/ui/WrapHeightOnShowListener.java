/*
 * createDialog attaches this show listener. It sets the container's shared LayoutParams height to
 * WRAP_CONTENT and reapplies the params, undoing the zero height set on cancel.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.LinearLayout;

public final class WrapHeightOnShowListener implements DialogInterface.OnShowListener {

    public final LinearLayout.LayoutParams layoutParams;
    public final LinearLayout layout;
    public WrapHeightOnShowListener(LinearLayout.LayoutParams layoutParams, LinearLayout layout) {
        this.layoutParams = layoutParams;
        this.layout = layout;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.layout.setLayoutParams(this.layoutParams);
    }

}
