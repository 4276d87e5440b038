package org.welverex.inetprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.welverex.holinet.R;

/**
 * The start (not a test): runs the app in its host, Robolectric, against the cabinet server stand-in on port 8082
 * (or -Dport), launches the manifest's launcher activity, follows to the screen shown and prints its texts. With
 * -Dlogin and -Dpassword it logs in through that screen and prints the main screen.
 * {@code mvn -B -ntp test -Dtest=AppStart [-Dport=8082] [-Dlogin=ivanov -Dpassword=holinet24]}
 */
public class AppStart extends CabinetCase {

    @Override
    protected int port() {
        return Integer.getInteger("port", 8082);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Cabinet server stand-in on " + server.address());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> first = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();
        main = (ActivityController<MainActivity>) first;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity screen = next == null ? first.get()
                : open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()));
        await(() -> LoadingDialog.dialog == null);
        print(screen);
        String login = System.getProperty("login");
        if (login != null) {
            type(screen, R.id.login, login);
            type(screen, R.id.password, System.getProperty("password", ""));
            tap(screen, "Войти");
            System.out.println("Message: " + shown());
            tapDialog(R.id.ok);
            if (screen.isFinishing()) {
                main.resume();
                print(main.get());
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            if (text.length() > 0 || ((TextView) view).getHint() != null) {
                System.out.println("  [" + kind + "] " + (text.length() > 0 ? text : ((TextView) view).getHint()));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
