package org.welverex.inetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.callback.ScreenStateObserver;
import app.ui.HostAllowlistVerifier;

import auth.ClientAuthenticator;

import com.squareup.picasso.Picasso;

import dialogs.LoadingDialog;

import fragments.ProgressFragment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Auth;
import org.welverex.inetprovider.activitys.Impostazioni;

import ru.tinkoff.acquiring.sdk.models.ErrorScreenState;
import ru.tinkoff.acquiring.sdk.redesign.mainform.ui.MainPaymentFormActivity;

/** MainActivity's own jobs: the session reload by its timer, the pay dialog and the payment result; Global at start. */
public class MainActivityTest extends CabinetCase {

    /** After the internet is switched off, the timer reopens Auth, which logs in again and brings the new state. */
    @Test
    public void sessionReloadAfterChange() {
        MainActivity home = loggedIn();
        // Kept to prove that the reload logged in anew.
        Object firstSession = MainActivity.sessionData.get("session_id");
        tap(home, "Настройки");
        Impostazioni settings = open(Impostazioni.class);
        tap(settings, "ВЫКЛ");
        shown();
        tapDialog(R.id.ok);
        // Leaving settings and resuming main lets its timer start Auth.
        tap(settings, "Назад");
        assertTrue(settings.isFinishing());
        main.resume();
        // Waits until an activity start has been queued before Auth is taken.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Auth auth = open(Auth.class);
        await(auth::isFinishing);
        // After the new login the toggle flag is cleared and the switched-off state is read back.
        assertFalse(MainActivity.internetToggled);
        assertNotEquals(firstSession, MainActivity.sessionData.get("session_id"));
        assertEquals("0", MainActivity.abonentData.get("allow_internet"));
    }

    /** The amount, the -100 button down to 0, then the payment form, which answers unpaid: the payment is cancelled. */
    @Test
    public void paymentCancelledWhenFormAnswersUnpaid() {
        MainActivity home = loggedIn();
        tap(home, "Оплатить");
        assertEquals("Сумма оплаты", dialogText(R.id.head));
        typeDialog("250");
        // Each minus takes 100: 250 gives 150.00, then 50.00, then 0.00 rather than -50.
        tapDialog(R.id.minus);
        assertEquals("150.00", dialogText(R.id.text));
        tapDialog(R.id.minus);
        tapDialog(R.id.minus);
        assertEquals("0.00", dialogText(R.id.text));
        // The typed amount replaces the current one.
        typeDialog("300");
        tapDialog(R.id.ok);
        // Ok closes the dialog and starts the payment form.
        assertNull(dialog());
        MainPaymentFormActivity form = open(MainPaymentFormActivity.class);
        // The amount reaches the form as the float extra "amount".
        assertEquals(300f, form.getIntent().getFloatExtra("amount", 0f), 0f);
        assertTrue(form.isFinishing());
        // The form's result is handed to MainActivity by hand, as the started form does not return
        // it on its own.
        shadowOf(home).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Оплата отменена", dialogText(R.id.text));
        // A cancelled payment clears pendingPayment.
        assertNull(home.pendingPayment);
    }

    @Test
    public void paidAnswerRunsPendingPaymentTask() {
        MainActivity home = loggedIn();
        // Set before the form opens, so that form answers paid with id 42.
        MainPaymentFormActivity.nextPaidPaymentId = 42L;
        tap(home, "Оплатить");
        typeDialog("500");
        tapDialog(R.id.ok);
        MainPaymentFormActivity form = open(MainPaymentFormActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(home).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The paid task runs in the background, so its message is awaited.
        await(() -> "Платёж принят".equals(dialogText(R.id.text)));
        assertNull(home.pendingPayment);
        // A paid payment leaves loginPending set, as a tariff change does.
        assertTrue(MainActivity.loginPending);
    }

    /** The payment progress screen on an error state: the spinner goes, the error dialog shows. */
    @Test
    public void progressScreenShowsErrorOnErrorState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressFragment progress = new ProgressFragment();
        // The fragment is never attached, so its views and its lazy error dialog are set by hand.
        progress.progressBar = new View(activity);
        LoadingDialog error = new LoadingDialog(activity);
        progress.errorDialog = LazyKt.lazyOf(error);
        new ScreenStateObserver(1, progress).onChanged(new ErrorScreenState());
        assertEquals(View.GONE, progress.progressBar.getVisibility());
        assertTrue(error.isShowing());
    }

    /** Global's start: the TLS set-up from R.raw.certificate with the host verifier, Picasso over the OkHttp client. */
    @Test
    public void globalSetsUpTlsAndPicasso() throws Exception {
        assertTrue(HttpsURLConnection.getDefaultHostnameVerifier() instanceof HostAllowlistVerifier);
        // A socket factory other than the JVM default means Global installed its own.
        assertNotSame(SSLSocketFactory.getDefault(), HttpsURLConnection.getDefaultSSLSocketFactory());
        // Picasso's dispatcher, downloader and client are private, so they are read by reflection.
        Object downloader = field(field(Picasso.get(), "dispatcher"), "downloader");
        OkHttpClient client = (OkHttpClient) field(downloader, "client");
        assertTrue(client.authenticator() instanceof ClientAuthenticator);
        assertNotNull(client.cache());
        // The cabinet is reached over HTTPS, and Global's TLS set-up trusts its certificate (127.0.0.1, localhost);
        // a host on the allowlist must still be the certificate's
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.server).startsWith("https://"));
        // A completed handshake with the local server shows the installed factory trusts its
        // certificate.
        try (SSLSocket socket = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory()
                .createSocket("127.0.0.1", URI.create(server.address()).getPort())) {
            socket.startHandshake();
            // The host is on the allowlist, yet it is not a name in the certificate, so verify
            // must refuse it.
            assertFalse(new HostAllowlistVerifier(new ArrayList<>(List.of("provider.example")))
                    .verify("provider.example", socket.getSession()));
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
