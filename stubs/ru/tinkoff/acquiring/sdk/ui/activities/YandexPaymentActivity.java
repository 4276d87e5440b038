// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.ui.activities;

import android.app.Activity;

import activities.YandexResultAction;

public class YandexPaymentActivity extends Activity {
    public void u(YandexResultAction action) {
    }
}
