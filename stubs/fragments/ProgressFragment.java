// Stand-in for the absent payment SDK.
package fragments;

import android.view.View;

import dialogs.LoadingDialog;
import kotlin.Lazy;

public class ProgressFragment {
    public View progressBar;
    public View content;
    public Lazy<LoadingDialog> errorDialog;

    public void onErrorButtonClicked() {
    }
}
