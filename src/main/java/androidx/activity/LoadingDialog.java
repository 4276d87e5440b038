package androidx.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a request runs; showing a new one replaces the open one.
 */
public final class LoadingDialog {

    public static ProgressDialog dialog;

    public static void show(Context context) {
        // Closing the previous dialog first keeps at most one open.
        hide();
        dialog = new ProgressDialog(context);
        // Back press won't close it; hide() must.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
