// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.ui.activities;

import androidx.fragment.app.FragmentActivity;

import activities.AttachCardErrorAction;

public class AttachCardActivity extends FragmentActivity {
    public void k(Throwable error, Integer resultCode) {
    }

    public void p(String title, String message, String buttonText, AttachCardErrorAction action) {
    }
}
