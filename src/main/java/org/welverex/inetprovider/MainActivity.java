package org.welverex.inetprovider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.listeners.SwitchClickListener;
import app.ui.DialogCancelClickListener;
import app.ui.DialogUtils;
import app.ui.FloatTextWatcher;
import app.ui.PaymentMethodClickListener;
import app.ui.TextViewUtils;

import com.google.gson.internal.LinkedTreeMap;

import compat.UpdateRunnable;

import java.util.Timer;

import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Auth;
import org.welverex.inetprovider.activitys.BackMessage;
import org.welverex.inetprovider.activitys.Impostazioni;
import org.welverex.inetprovider.activitys.Notifications;
import org.welverex.inetprovider.activitys.Pays;
import org.welverex.inetprovider.activitys.PromysePays;
import org.welverex.inetprovider.activitys.Tarif;
import org.welverex.inetprovider.activitys.Tarifs;

import ru.tinkoff.acquiring.sdk.redesign.mainform.ui.MainPaymentFormActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and never cleared in onDestroy, so it can still point to a destroyed
     * activity.
     */
    public static MainActivity instance;
    public static LinkedTreeMap sessionData, userData, abonentData, currencyData;
    // Set after a change that the session must show (tariff, settings, payment)
    public static boolean loginPending;
    // Set after the internet was switched on or off
    public static boolean internetToggled;

    /**
     * Amount waiting for the payment form result; null when no payment is open.
     */
    public Float pendingPayment;
    public ActivityResultLauncher<Intent> paymentLauncher;
    public Timer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // Registered in onCreate because a result launcher must be registered before the activity
        // is started.
        paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PaymentResultCallback(this));
        timer = new Timer();
        // First run after one second, then once a second, posted to the main thread so update can
        // start activities.
        timer.schedule(new PostingTimerTask(new Handler(Looper.getMainLooper()), new UpdateRunnable(this)), 1000, 1000);
        // Without a session the login screen opens at once.
        if (sessionData == null) {
            startActivity(new Intent(this, Auth.class));
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling the timer stops update calls on a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    // Auth logs in again from the saved login, so the session is reloaded by opening it
    public final void update() {
        // Only a resumed activity reacts, so the flags wait until the user is back on this screen.
        // Both are cleared before Auth opens, so it opens only once.
        if ((loginPending || internetToggled) && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            loginPending = false;
            internetToggled = false;
            startActivity(new Intent(this, Auth.class));
        }
    }

    public void tarif(View v) {
        startActivity(new Intent(this, Tarif.class));
    }

    public void tarifs(View v) {
        startActivity(new Intent(this, Tarifs.class));
    }

    public void pays(View v) {
        startActivity(new Intent(this, Pays.class));
    }

    public void promysePays(View v) {
        startActivity(new Intent(this, PromysePays.class));
    }

    public void notifications(View v) {
        startActivity(new Intent(this, Notifications.class));
    }

    public void settings(View v) {
        startActivity(new Intent(this, Impostazioni.class));
    }

    public void backMessage(View v) {
        startActivity(new Intent(this, BackMessage.class));
    }

    public void pay(View v) {
        final DialogUtils.ExtendedDialogHolder holder = new DialogUtils.ExtendedDialogHolder();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        holder.input = (EditText) dialogView.findViewById(R.id.text);
        holder.head = (TextView) dialogView.findViewById(R.id.head);
        holder.okButton = (Button) dialogView.findViewById(R.id.ok);
        holder.cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        holder.leftIcon = (ImageView) dialogView.findViewById(R.id.minus);
        TextViewUtils.setHtmlText(holder.head, "Сумма оплаты");
        holder.dialog = DialogUtils.createDialog(this, dialogView);

        holder.input.addTextChangedListener(new FloatTextWatcher(holder));
        holder.leftIcon.setOnClickListener(new SwitchClickListener(1, holder));
        holder.cancelButton.setOnClickListener(new DialogCancelClickListener(holder.dialog, 0, null));
        holder.okButton.setOnClickListener(new PaymentMethodClickListener(holder.dialog, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pendingPayment is set before launch so it is in place when the result returns.
                pendingPayment = holder.amount;
                Intent intent = new Intent(instance, MainPaymentFormActivity.class);
                intent.putExtra("amount", holder.amount);
                paymentLauncher.launch(intent);
            }
        }));
        holder.dialog.show();
    }

    public final void cancelPayment() {
        pendingPayment = null;
        DialogUtils.showMessageDialog(this, "Оплата отменена", null);
    }

    @SuppressLint("StaticFieldLeak")
    public final class PendingPaymentTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public final Boolean doInBackground(String... params) {
            // Only reports whether a payment is waiting.
            return pendingPayment != null;
        }

        // The balance comes with the session, so a paid result reloads it
        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pendingPayment = null;
            // update picks this up on the next timer tick once the activity is resumed.
            loginPending = true;
            DialogUtils.showMessageDialog(instance, "Платёж принят", null);
        }
    }
}
