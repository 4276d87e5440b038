package ru.lorvimex.tds.sdk.progress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import ru.lorvimex.tds.sdk.R;

/**
 * Shows the progress dialog of a challenge screen over a screenshot of it.
 */
public final class ProgressController {

    public SdkProgressDialog dialog;

    public void show(final Activity activity, final Bitmap screenshot, final String color) {
        // Any dialog already shown is dismissed first, so at most one dialog from this controller
        // is on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new SdkProgressDialog(activity, R.style.SdkProgressDialogTheme, color);
        if (screenshot != null) {
            dialog.setIcon(new BitmapDrawable(activity.getResources(), screenshot));
        }
        // The user cannot close the dialog with the back button.
        dialog.setCancelable(false);
        dialog.show();
    }
}
