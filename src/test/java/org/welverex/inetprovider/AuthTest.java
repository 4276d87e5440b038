package org.welverex.inetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Auth;
import org.welverex.inetprovider.activitys.Contacts;
import org.welverex.inetprovider.activitys.Registr;
import org.welverex.inetprovider.activitys.RequestConnect;

/** The login screen's jobs: login, automatic login, password reset, Registr, Contacts, request for connection. */
public class AuthTest extends CabinetCase {

    private Auth authFromLauncher() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return open(Auth.class);
    }

    @Test
    public void loginFromLauncher() {
        Auth auth = authFromLauncher();
        type(auth, R.id.login, LOGIN);
        type(auth, R.id.password, PASSWORD);
        tap(auth, "Войти");
        assertEquals(WELCOME, shown());
        tapDialog(R.id.ok);
        assertTrue(auth.isFinishing());
        assertEquals("1", MainActivity.abonentData.get("allow_internet"));
        assertEquals("руб.", MainActivity.currencyData.get("SHORT_NAME"));
        assertEquals(PASSWORD, auth.getSharedPreferences("z3", 0).getString("pasw", null));
    }

    @Test
    public void loginChecksFieldsAndShowsServerError() {
        Auth auth = authFromLauncher();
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
    }

    /** The next start of the app logs in by itself from the saved login and password, without the greeting. */
    @Test
    public void automaticLoginFromSavedPassword() {
        loggedIn();
        Object firstSession = MainActivity.sessionData.get("session_id");
        Auth auth = relaunch();
        assertEquals(LOGIN, auth.loginInput.getText().toString());
        await(auth::isFinishing);
        assertNull(dialog());
        assertNotEquals(firstSession, MainActivity.sessionData.get("session_id"));
    }

    @Test
    public void passwordResetByCode() {
        Auth auth = authFromLauncher();
        tap(auth, "Восстановить пароль");
        assertEquals("Восстановление пароля", dialogText(R.id.head));
        typeDialog("ivanov@example.com");
        tapDialog(R.id.ok);
        assertEquals("Код отправлен на ivanov@example.com", shown());
        tapDialog(R.id.ok);
        assertEquals("Укажите проверочный код", dialogText(R.id.head));
        typeDialog(server.resetCode(LOGIN));
        tapDialog(R.id.ok);
        typeDialog("newpass7");
        tapDialog(R.id.ok);
        assertEquals("Пароль изменён", shown());
        tapDialog(R.id.ok);

        type(auth, R.id.login, LOGIN);
        type(auth, R.id.password, "newpass7");
        tap(auth, "Войти");
        assertEquals(WELCOME, shown());
    }

    @Test
    public void passwordResetRefusesUnknownLoginEmptyAndWrongCode() {
        Auth auth = authFromLauncher();
        tap(auth, "Восстановить пароль");
        typeDialog("nobody");
        tapDialog(R.id.ok);
        assertEquals("Произошла ошибка!", shown());
        tapDialog(R.id.ok);

        tap(auth, "Восстановить пароль");
        typeDialog(LOGIN);
        tapDialog(R.id.ok);
        shown();
        tapDialog(R.id.ok);
        tapDialog(R.id.ok);
        assertEquals("\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u043a\u043e\u0434!", dialogText(R.id.text));
        tapDialog(R.id.ok);
        typeDialog("000000".equals(server.resetCode(LOGIN)) ? "111111" : "000000");
        tapDialog(R.id.ok);
        typeDialog("newpass7");
        tapDialog(R.id.ok);
        assertEquals("Неверный проверочный код", shown());
    }

    @Test
    public void registrOpensFromAuthAndReturns() {
        Auth auth = authFromLauncher();
        tap(auth, "Регистрация");
        assertTrue(auth.isFinishing());
        Registr registr = open(Registr.class);
        registr.onBackPressed();
        assertFalse(registr.isFinishing());
        tap(registr, "Вход");
        assertTrue(registr.isFinishing());
        open(Auth.class);
    }

    @Test
    public void contactsOpenSocialLink() {
        Auth auth = authFromLauncher();
        tap(auth, "Контакты");
        Contacts contacts = open(Contacts.class);
        tap(contacts, "Telegram");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/", view.getDataString());
    }

    @Test
    public void requestForConnection() {
        RequestConnect request = openRequestConnect();
        type(request, R.id.name, "Пётр");
        type(request, R.id.phone, "9001112233");
        type(request, R.id.email, "petr@example.com");
        type(request, R.id.address, "ул. Лесная, 5");
        tap(request, "Отправить заявку");
        assertEquals("Заявка №1 принята, мы позвоним на +79001112233", shown());
        tapDialog(R.id.ok);
        assertTrue(request.isFinishing());
    }

    @Test
    public void requestForConnectionChecksNameAndPhone() {
        RequestConnect request = openRequestConnect();
        tap(request, "Отправить заявку");
        assertEquals("Укажите имя!", shown());
        tapDialog(R.id.ok);
        type(request, R.id.name, "Пётр");
        for (String phone : new String[] {"", "900111223", "900111223a"}) {
            type(request, R.id.phone, phone);
            tap(request, "Отправить заявку");
            assertEquals(phone, "Укажите корректно номер телефона!", shown());
            tapDialog(R.id.ok);
        }
        assertFalse(request.isFinishing());
    }

    private RequestConnect openRequestConnect() {
        tap(authFromLauncher(), "Заявка на подключение");
        return open(RequestConnect.class);
    }
}
