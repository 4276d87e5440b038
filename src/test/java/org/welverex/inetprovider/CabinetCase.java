package org.welverex.inetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.LoadingDialog;
import androidx.lifecycle.Lifecycle;

import app.ui.DialogUtils;

import cabinet.CabinetServer;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.Authenticator;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Auth;
import org.welverex.inetprovider.standart.Global;

import ru.tinkoff.acquiring.sdk.redesign.mainform.ui.MainPaymentFormActivity;

/**
 * The cabinet server stand-in for each test, the app pointed at it, the user's actions (open, type, tap) and the
 * reset of the static state the app and Robolectric keep between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CabinetCase {
    protected static final String LOGIN = "ivanov";
    protected static final String PASSWORD = "holinet24";
    protected static final String WELCOME = "Добро пожаловать в личный кабинет!";

    protected CabinetServer server;
    protected ActivityController<MainActivity> main;

    protected int port() {
        return 0;
    }

    @Before
    public void startServer() throws Exception {
        server = new CabinetServer(port()).start();
        pointAt(server);
    }

    protected void pointAt(CabinetServer server) {
        Global.server = server.address();
        Global.proxyPage = server.address() + "/tel/proxy.html";
    }

    @After
    public void resetState() throws Exception {
        if (MainActivity.instance != null) {
            MainActivity.instance.timer.cancel();
        }
        server.stop();
        MainActivity.instance = null;
        MainActivity.sessionData = MainActivity.userData = MainActivity.abonentData = MainActivity.currencyData = null;
        MainActivity.loginPending = MainActivity.internetToggled = false;
        MainPaymentFormActivity.nextPaidPaymentId = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("z3", Context.MODE_PRIVATE).edit().clear().commit();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Authenticator.setDefault(null);
        DialogUtils.openDialogs.clear();
        LoadingDialog.dialog = null;
        Global.server = Global.proxyPage = null;
        // Global installs these for the whole JVM; back to the JVM's own (its verifier refuses every mismatch)
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> false);
        // Global sets Picasso's singleton, and the next test's Application would find it set
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** From the launcher: MainActivity opens Auth, the seeded account logs in, and the main screen is back. */
    protected MainActivity loggedIn() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Auth auth = open(Auth.class);
        type(auth, R.id.login, LOGIN);
        type(auth, R.id.password, PASSWORD);
        tap(auth, "Войти");
        assertEquals(WELCOME, shown());
        tapDialog(R.id.ok);
        assertTrue(auth.isFinishing());
        main.resume();
        return main.get();
    }

    /** The next start of the app, as in a new process: no session in memory, the saved login kept. */
    protected Auth relaunch() {
        if (main.get().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            main.pause();
        }
        main.stop().destroy();
        MainActivity.sessionData = MainActivity.userData = MainActivity.abonentData = MainActivity.currencyData = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return open(Auth.class);
    }

    /** The activity the app started last must be {@code type}; it is created and shown over a paused main screen. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (main != null && main.get().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            main.pause();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until {@code done}; the app's AsyncTasks work on real threads. */
    protected static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the running request (its progress dialog) to end and returns the text of the dialog on top. */
    protected static String shown() {
        await(() -> LoadingDialog.dialog == null);
        return dialogText(R.id.text);
    }

    /** The text of a view in the topmost showing dialog of DialogUtils, or null with no dialog. */
    protected static String dialogText(int id) {
        AlertDialog dialog = dialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static AlertDialog dialog() {
        for (int i = DialogUtils.openDialogs.size() - 1; i >= 0; i--) {
            if (DialogUtils.openDialogs.get(i).isShowing()) {
                return DialogUtils.openDialogs.get(i);
            }
        }
        return null;
    }

    protected static void tapDialog(int id) {
        AlertDialog dialog = dialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
    }

    protected static void typeDialog(String text) {
        ((EditText) dialog().findViewById(R.id.text)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
