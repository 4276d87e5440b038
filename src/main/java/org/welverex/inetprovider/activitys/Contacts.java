/*
 * Static contacts screen. openSocial opens the link stored in the tapped view's content
 * description through UrlOpener, and back returns through onBackPressed.
 */
package org.welverex.inetprovider.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.UrlOpener;

import androidx.appcompat.app.AppCompatActivity;

import org.welverex.holinet.R;

public class Contacts extends AppCompatActivity {

    public static Contacts instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        instance = this;
    }

    public void back(View v) {
        onBackPressed();
    }

    public void openSocial(View v) {
        UrlOpener.open(instance, v.getContentDescription().toString());
    }
}
