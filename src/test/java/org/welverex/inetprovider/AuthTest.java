package org.welverex.inetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Auth;

public class AuthTest extends CabinetCase {

    @Test
    public void loginFromLauncher() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Auth auth = open(Auth.class);
        tap(auth, "Войти");
        assertEquals("Укажите логин!", shown());
        tapDialog(R.id.ok);
        type(auth, R.id.login, LOGIN);
        tap(auth, "Войти");
        assertEquals("Укажите пароль!", shown());
        tapDialog(R.id.ok);
        type(auth, R.id.password, "wrong");
        tap(auth, "Войти");
        assertEquals("Неверный логин или пароль", shown());
        tapDialog(R.id.ok);
        assertFalse(auth.isFinishing());
        assertNull(MainActivity.sessionData);

        type(auth, R.id.password, PASSWORD);
        tap(auth, "Войти");
        assertEquals(WELCOME, shown());
        tapDialog(R.id.ok);
        assertTrue(auth.isFinishing());
        assertNotNull(MainActivity.sessionData.get("session_id"));
        assertEquals("руб.", MainActivity.currencyData.get("SHORT_NAME"));
    }
}
