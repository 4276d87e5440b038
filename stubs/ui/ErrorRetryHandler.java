// Stand-in for the absent payment SDK.
package ui;

import ru.tinkoff.acquiring.sdk.ui.activities.QrCodeActivity;

/**
 * The retry button's action: hands the click to the activity's view model.
 */
public final class ErrorRetryHandler implements Runnable {
    public final QrCodeActivity activity;

    public ErrorRetryHandler(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.D1.onErrorButtonClicked();
    }
}
