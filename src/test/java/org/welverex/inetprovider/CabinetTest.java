package org.welverex.inetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.activity.LoadingDialog;

import cabinet.CabinetServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Auth;
import org.welverex.inetprovider.activitys.BackMessage;
import org.welverex.inetprovider.activitys.Impostazioni;
import org.welverex.inetprovider.activitys.Notifications;
import org.welverex.inetprovider.activitys.Pays;
import org.welverex.inetprovider.activitys.PromysePays;
import org.welverex.inetprovider.activitys.Tarif;
import org.welverex.inetprovider.activitys.Tarifs;

/** The main screen's cabinet jobs after login: tariffs, logs, promised payments, notifications, settings, helpdesk. */
public class CabinetTest extends CabinetCase {

    /**
     * Waits until the static LoadingDialog.dialog is null again, so the screen's request has
     * finished before its views are read.
     */
    private static void settle() {
        await(() -> LoadingDialog.dialog == null);
    }

    /**
     * Taps the main screen's button, takes the activity it started as the given type, and returns
     * it only after its load has settled.
     */
    private <T extends android.app.Activity> T fromMain(String button, Class<T> type) {
        tap(main.get(), button);
        T screen = open(type);
        settle();
        return screen;
    }

    @Test
    public void currentTariff() {
        loggedIn();
        assertEquals("Оптимальный", fromMain("Мой тариф", Tarif.class).nameView.getText().toString());
    }

    @Test
    public void tariffListAndChange() {
        loggedIn();
        Tarifs tarifs = fromMain("Тарифы", Tarifs.class);
        // The list has three tariffs; child 2 is the last one.
        assertEquals(3, tarifs.container.getChildCount());
        View max = tarifs.container.getChildAt(2);
        assertEquals("Максимальный", text(max, R.id.name));
        assertEquals("900", text(max, R.id.sum));
        max.findViewById(R.id.connect).performClick();
        assertEquals("Подключить тариф: Максимальный?", dialogText(R.id.text));
        tapDialog(R.id.ok);
        assertEquals("Тариф успешно изменён!", shown());
        // A successful change leaves MainActivity.loginPending set; the tariff screen opened next
        // must already show the new name.
        assertTrue(MainActivity.loginPending);
        assertEquals("Максимальный", fromMain("Мой тариф", Tarif.class).nameView.getText().toString());
    }

    @Test
    public void paysAndCreditsWithDatePicker() {
        loggedIn();
        Pays pays = fromMain("Платежи", Pays.class);
        Calendar now = Calendar.getInstance();
        assertEquals(1, pays.paysList.getAdapter().getCount());
        View row = pays.paysList.getAdapter().getView(0, null, pays.paysList);
        // Calendar.MONTH counts from 0, hence the +1: month index 2 gives "01.03." followed by the
        // year.
        assertEquals(String.format("01.%02d.%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)), text(row, R.id.date));
        assertEquals("650.00", text(row, R.id.sum));
        assertEquals("руб.", text(row, R.id.valuta));
        assertEquals("Сбербанк Онлайн", text(row, R.id.desc));

        tap(pays, "Начисления");
        settle();
        assertEquals(1, pays.creditsList.getAdapter().getCount());
        row = pays.creditsList.getAdapter().getView(0, null, pays.creditsList);
        // "LLLL" is the standalone month name in the default locale, upper-cased, so this check
        // assumes that locale matches the one the row is built in.
        String month = new SimpleDateFormat("LLLL").format(new Date()).toUpperCase();
        assertEquals("за " + month + " " + now.get(Calendar.YEAR), text(row, R.id.date));
        assertEquals("650.00", text(row, R.id.sum));
        assertEquals("А-501", text(row, R.id.number));

        pays.dateFromView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The range is moved to the 1st of the previous month, which brings in that month's credit
        // as well.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        picker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), 1);
        // Confirming the picker starts a reload, so settle() must come before the count.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(2, pays.creditsList.getAdapter().getCount());
    }

    @Test
    public void promisedPaymentListAndActivation() {
        loggedIn();
        PromysePays promises = fromMain("Обещанный платёж", PromysePays.class);
        assertEquals(2, promises.container.getChildCount());
        View first = promises.container.getChildAt(0);
        assertEquals("300", text(first, R.id.sum));
        assertEquals("руб.", text(first, R.id.valuta));
        assertEquals("Обещанный платёж на 3 дня", text(first, R.id.desc));
        first.findViewById(R.id.connect).performClick();
        assertEquals("Активировать кредит на сумму 300?", dialogText(R.id.text));
        tapDialog(R.id.ok);
        assertEquals("Обещанный платёж на сумму 300 руб. активирован", shown());
    }

    @Test
    public void notifications() {
        loggedIn();
        Notifications notifications = fromMain("Уведомления", Notifications.class);
        assertEquals(2, notifications.container.getChildCount());
        assertEquals("Плановые работы на сети 15 числа с 02:00 до 04:00.",
                text(notifications.container.getChildAt(0), R.id.text));
    }

    @Test
    public void settingsSaveEmailAndPhone() {
        loggedIn();
        Impostazioni settings = fromMain("Настройки", Impostazioni.class);
        assertEquals("9001234567", settings.phoneField.getText().toString());
        assertEquals("ivanov@example.com", settings.emailField.getText().toString());
        type(settings, R.id.email, "ivan@example.org");
        type(settings, R.id.phone, "9007654321");
        tap(settings, "Сохранить");
        assertEquals("Сохранить новую информацию?", dialogText(R.id.text));
        tapDialog(R.id.ok);
        assertEquals("Сохранено", shown());
        assertTrue(MainActivity.loginPending);
        // The relaunched screen finishes only after the new login; only then does abonentData
        // carry the saved values.
        await(relaunch()::isFinishing);
        assertEquals("ivan@example.org", MainActivity.abonentData.get("email"));
        // The ten typed digits come back with a "+7" prefix under the "sms" key.
        assertEquals("+79007654321", MainActivity.abonentData.get("sms"));
    }

    /** The new password is saved for the next automatic login. */
    @Test
    public void settingsChangePassword() {
        loggedIn();
        Impostazioni settings = fromMain("Настройки", Impostazioni.class);
        type(settings, R.id.newPassword, "secret77");
        tap(settings, "Сменить пароль");
        assertEquals("Установить новый пароль?", dialogText(R.id.text));
        tapDialog(R.id.ok);
        assertEquals("Сохранено", shown());
        // Preferences "z3", key "pasw", hold the password used for the next automatic login.
        assertEquals("secret77", settings.getSharedPreferences("z3", 0).getString("pasw", null));
        Auth auth = relaunch();
        await(auth::isFinishing);
    }

    @Test
    public void settingsInternetOnOff() {
        loggedIn();
        Impostazioni settings = fromMain("Настройки", Impostazioni.class);
        assertEquals("Интернет активен", settings.inetNameView.getText().toString());
        tap(settings, "ВЫКЛ");
        assertEquals("Интернет выключен", shown());
        // The label changes before the message's dialog is dismissed.
        assertEquals("Интернет выключен", settings.inetNameView.getText().toString());
        tapDialog(R.id.ok);
        assertTrue(MainActivity.internetToggled);
    }

    @Test
    public void settingsCheckEmailPhoneAndPassword() {
        loggedIn();
        Impostazioni settings = fromMain("Настройки", Impostazioni.class);
        // Each check stops the save: first the e-mail, then the phone, so the e-mail is made valid
        // again before the phone is tested.
        type(settings, R.id.email, "ivanov@");
        tap(settings, "Сохранить");
        assertEquals("Укажите корректно e-mail!", shown());
        tapDialog(R.id.ok);
        type(settings, R.id.email, "ivanov@example.com");
        // Nine digits are refused; ten, as in settingsSaveEmailAndPhone, are accepted.
        type(settings, R.id.phone, "900765432");
        tap(settings, "Сохранить");
        assertEquals("Укажите корректно номер телефона!", shown());
        tapDialog(R.id.ok);
        // An empty password is refused at once, with no confirmation.
        tap(settings, "Сменить пароль");
        assertEquals("Укажите пароль!", shown());
        tapDialog(R.id.ok);
        type(settings, R.id.newPassword, "abc");
        tap(settings, "Сменить пароль");
        // A short password passes the confirmation and is refused only after it.
        tapDialog(R.id.ok);
        assertEquals("Пароль должен быть не короче 6 символов", shown());
        // Refused input leaves loginPending unset and the stored password unchanged.
        assertFalse(MainActivity.loginPending);
        assertEquals(PASSWORD, settings.getSharedPreferences("z3", 0).getString("pasw", null));
    }

    @Test
    public void helpdeskTicketsAndCommentsOfClosedOne() {
        loggedIn();
        BackMessage helpdesk = fromMain("Обращения", BackMessage.class);
        assertEquals(2, helpdesk.container.getChildCount());
        View closed = helpdesk.container.getChildAt(0);
        assertEquals("Закрыто", text(closed, R.id.status));
        // Only the closed ticket, child 0, offers its comments.
        assertEquals(View.GONE, helpdesk.container.getChildAt(1).findViewById(R.id.getMsg).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.getMsg).getVisibility());
        closed.findViewById(R.id.getMsg).performClick();
        assertEquals("Заменили оборудование на узле, проверьте скорость.", shown());
    }

    @Test
    public void helpdeskNewTicket() {
        loggedIn();
        BackMessage helpdesk = fromMain("Обращения", BackMessage.class);
        tap(helpdesk, "Новое обращение");
        typeDialog("Не работает телевидение на втором этаже");
        tapDialog(R.id.ok);
        // The confirmation asked before sending; the next ok sends the ticket.
        assertEquals("\u0423\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0435 \u0432\u0430\u043c\u0438 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435, \u0431\u0443\u0434\u0435\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043e \u0430\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0430\u0442\u043e\u0440\u0443. \u041f\u0440\u043e\u0434\u043e\u0436\u0438\u0442\u044c?",
                dialogText(R.id.text));
        tapDialog(R.id.ok);
        // The new ticket is numbered 3, after the two already listed.
        assertEquals("Обращение №3 принято", shown());
        // Dismissing the notice reloads the list; the new ticket comes last.
        tapDialog(R.id.ok);
        settle();
        assertEquals(3, helpdesk.container.getChildCount());
        assertEquals("Не работает телевидение на втором этаже", text(helpdesk.container.getChildAt(2), R.id.text));
    }

    /** A ticket needs at least ten characters and more than one word. */
    @Test
    public void helpdeskRefusesShortText() {
        loggedIn();
        BackMessage helpdesk = fromMain("Обращения", BackMessage.class);
        tap(helpdesk, "Новое обращение");
        // Each text breaks one rule: nine characters in two words, then one long word.
        for (String text : new String[] {"Два слова", "Оченьдлинноеслово"}) {
            typeDialog(text);
            tapDialog(R.id.ok);
            // The text is the assertion message, so a failure names the input that slipped
            // through.
            assertEquals(text, "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0431\u043e\u043b\u0435\u0435 \u043f\u043e\u0434\u0440\u043e\u0431\u043d\u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435!",
                    dialogText(R.id.text));
            tapDialog(R.id.ok);
        }
    }

    /** The server's own errors reach the user: the tariff already on, a lost session. */
    @Test
    public void serverErrorsAreShown() throws Exception {
        loggedIn();
        Tarifs tarifs = fromMain("Тарифы", Tarifs.class);
        // Child 1 is the tariff already on, so the server refuses the change.
        tarifs.container.getChildAt(1).findViewById(R.id.connect).performClick();
        tapDialog(R.id.ok);
        assertEquals("Этот тариф уже подключён", shown());
        // A refused change leaves loginPending unset.
        assertFalse(MainActivity.loginPending);

        PromysePays promises = fromMain("Обещанный платёж", PromysePays.class);

        // A new server on a free port knows no session, so the next request is answered with
        // "session not found".
        server.stop();
        server = new CabinetServer(0).start();
        pointAt(server);
        promises.container.getChildAt(1).findViewById(R.id.connect).performClick();
        tapDialog(R.id.ok);
        assertEquals("Сессия не найдена, войдите снова", shown());
    }

    @Test
    public void noServerShowsConnectionErrors() {
        loggedIn();
        // With no server, the screen shows a connection error, and Auth cannot log in, so it stays
        // open.
        server.stop();
        fromMain("Обещанный платёж", PromysePays.class);
        assertEquals("Произошла ошибка подключения!", dialogText(R.id.text));
        tapDialog(R.id.ok);
        Auth auth = relaunch();
        assertEquals("Ошибка подключения!", shown());
        assertFalse(auth.isFinishing());
    }
}
