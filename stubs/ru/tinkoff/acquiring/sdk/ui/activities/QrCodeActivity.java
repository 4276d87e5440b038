// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.ui.activities;

import android.app.Activity;
import android.view.View;

import viewmodel.QrCodeViewModel;

public class QrCodeActivity extends Activity {
    public View Y;
    public QrCodeViewModel D1;

    public void k(Throwable error, Integer resultCode) {
    }
}
