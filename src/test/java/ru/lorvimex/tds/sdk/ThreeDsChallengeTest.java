package ru.lorvimex.tds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lorvimex.tds.sdk.ThreeDsExample.challengeParameters;
import static ru.lorvimex.tds.sdk.ThreeDsExample.nextScreen;
import static ru.lorvimex.tds.sdk.ThreeDsExample.sendAReq;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import customization.UiCustomization;
import ru.lorvimex.tds.sdk.challenge.HandlerRegistry;
import ru.lorvimex.tds.sdk.transaction.ChallengeTransaction;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;
import ru.lorvimex.tds.sdk.service.ConfigParameters;
import ru.lorvimex.tds.sdk.service.ThreeDS2Service;
import ru.lorvimex.tds.sdk.ui.activity.HtmlChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.MultiSelectChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.OutOfBandChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.SingleSelectChallengeActivity;
import ru.lorvimex.tds.sdk.ui.activity.TextChallengeActivity;
import ru.lorvimex.tds.sdk.ui.customization.SdkButtonCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkLabelCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkToolbarCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;
import ru.lorvimex.tds.sdk.webview.SdkWebViewClient;
import tds.AcsServer;
import tds.DsCertificates;

/** The challenge flow, from doChallenge through the screens to the receiver, against the stand-in ACS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDsChallengeTest {

    private AcsServer server;
    private ThreeDS2Service service;
    private ChallengeTransaction transaction;
    private Map<String, Object> ares;
    private ThreeDsExample.Receiver receiver;

    @Before
    public void setUp() throws Exception {
        server = new AcsServer();
        service = initialized(new SdkUiCustomization());
    }

    @After
    public void tearDown() throws Exception {
        // A test may end with its challenge still open; close() is skipped once closed is set.
        if (transaction != null && !transaction.closed.get()) {
            transaction.close();
        }
        server.stop();
        // The handler registry and the LocalBroadcastManager instance are static and outlive the
        // test; clearing mInstance makes the next test get a new manager for its own application.
        HandlerRegistry.handlers.clear();
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ThreeDS2Service initialized(SdkUiCustomization ui) {
        ConfigParameters config = new ConfigParameters();
        config.addParam("common", "sdkAppId", "9063b12c-fcde-43c7-b28e-8d0af5520e8a");
        ThreeDS2Service service = new ThreeDS2Service();
        service.setCertificatesProvider(new DsCertificates());
        // ui may be null; challengeWithoutUiCustomization relies on that.
        service.initialize(RuntimeEnvironment.getApplication(), config, "ru-RU", ui);
        return service;
    }

    /** A new transaction whose ACS asks for acsUiType: AReq, then doChallenge from a shop screen. */
    private void startChallenge(String acsUiType, String merchantName) throws Exception {
        transaction = service.createTransaction(AcsServer.DS_EC, "2.1.0");
        ares = sendAReq(server.url("/areq"), transaction.getAuthenticationRequestParameters(), acsUiType, merchantName);
        receiver = new ThreeDsExample.Receiver();
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // 5 is the challenge timeout in minutes; see timeoutClosesTheChallenge.
        transaction.doChallenge(shop, challengeParameters(ares), receiver, 5);
    }

    private <T extends Activity> T challenge(String acsUiType, Class<T> screen) throws Exception {
        startChallenge(acsUiType, "Holinet");
        return nextScreen(screen);
    }

    /**
     * The server keeps the accepted code for each acsTransID.
     */
    private String otp() {
        return server.otp((String) ares.get("acsTransID"));
    }

    /**
     * CReqs for this transaction, in the order they arrived.
     */
    private List<Map<String, Object>> creqs() {
        return server.creqs((String) ares.get("acsTransID"));
    }

    private static void enter(TextChallengeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.challengeData)).setText(code);
        screen.submitButton.performClick();
    }

    /** Taps the options whose text is one of the codes sent. */
    private static void tick(ViewGroup options, String codes) {
        for (int i = 0; i < options.getChildCount(); i++) {
            // codes is comma-separated; an option is tapped only when its whole text is one of
            // them.
            if (Arrays.asList(codes.split(",")).contains(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Polls for up to 20 seconds, idling the main looper every 50 ms so posted work runs; the
     * final assert fails if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void textChallengeGivesRoundsUntilTheRightCode() throws Exception {
        TextChallengeActivity screen = challenge("01", TextChallengeActivity.class);
        // A wrong code gives a new round and a new screen.
        enter(screen, "1");
        screen = nextScreen(TextChallengeActivity.class);
        assertEquals("Wrong code, 2 attempts left", ((TextView) screen.findViewById(R.id.challengeInfoText)).getText().toString());

        screen.findViewById(R.id.resendInformationButton).performClick();
        screen = nextScreen(TextChallengeActivity.class);
        // CReq 0 opens the challenge, 1 carries the wrong code, 2 the resend; the right code makes
        // 4.
        assertEquals("Y", creqs().get(2).get("resendChallenge"));
        assertNull(creqs().get(2).get("challengeNoEntry"));

        enter(screen, otp());
        assertEquals("completed Y", receiver.await());
        assertEquals(4, creqs().size());
    }

    @Test
    public void singleSelectChallengeCompletes() throws Exception {
        SingleSelectChallengeActivity single = challenge("02", SingleSelectChallengeActivity.class);
        // For select screens, otp() gives the codes of the options to tick.
        tick(single.findViewById(R.id.challengeSelectInfoRadioGroup), otp());
        single.submitButton.performClick();
        assertEquals("completed Y", receiver.await());
    }

    @Test
    public void multiSelectChallengeCompletes() throws Exception {
        MultiSelectChallengeActivity multi = challenge("03", MultiSelectChallengeActivity.class);
        tick(multi.findViewById(R.id.challengeSelectInfoGroup), otp());
        multi.submitButton.performClick();
        assertEquals("completed Y", receiver.await());
    }

    @Test
    public void outOfBandChallengeCompletes() throws Exception {
        OutOfBandChallengeActivity outOfBand = challenge("04", OutOfBandChallengeActivity.class);
        outOfBand.submitButton.performClick();
        assertEquals("completed Y", receiver.await());
        // CReq 1 is the submit after the opening one.
        assertEquals(true, creqs().get(1).get("oobContinue"));
    }

    @Test
    public void htmlChallengeCompletes() throws Exception {
        HtmlChallengeActivity html = challenge("05", HtmlChallengeActivity.class);
        // HTML extras that are not Base64 give an empty page
        Intent broken = new Intent(html.getIntent()).putExtra("acsHtml", "x").putExtra("acsHTMLRefresh", "x");
        assertNull(Robolectric.buildActivity(HtmlChallengeActivity.class, broken).setup().get().htmlData);
        ((SdkWebViewClient) shadowOf(html.webView).getWebViewClient())
                .shouldOverrideUrlLoading(html.webView, "https://emv3ds/challenge?otp=" + otp());
        assertEquals("completed Y", receiver.await());
    }

    /** Without a UI customization the screens use their own look, progress included. */
    @Test
    public void challengeWithoutUiCustomization() throws Exception {
        service = initialized(null);
        TextChallengeActivity screen = challenge("01", TextChallengeActivity.class);
        enter(screen, otp());
        assertEquals("completed Y", receiver.await());
    }

    /** The caller's progress view: shown and dismissed, then again. */
    @Test
    public void progressViewShowsAndDismissesAgain() throws Exception {
        transaction = service.createTransaction(AcsServer.DS_EC, "2.1.0");
        ProgressDialog progress = transaction.getProgressView(Robolectric.buildActivity(Activity.class).setup().get());
        progress.show();
        progress.dismiss();
        progress.show();
        progress.dismiss();
        assertFalse(progress.isShowing());
    }

    @Test
    public void cancelFromToolbarSendsCancelCReq() throws Exception {
        TextChallengeActivity screen = challenge("01", TextChallengeActivity.class);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.cancelTitleButton).getActionView().performClick();
        assertEquals("cancelled", receiver.await());
        assertTrue(screen.isFinishing());
        // The cancel CReq follows the receiver's event, so it is polled for.
        waitFor(() -> creqs().size() == 2);
        assertEquals("01", creqs().get(1).get("challengeCancel"));
    }

    @Test
    public void acsErroAndInvalidCResAreProtocolErrors() throws Exception {
        // The ARes of one transaction used for another: the ACS cannot decrypt the CReq and answers Erro.
        Map<String, Object> other = sendAReq(server.url("/areq"), service.createTransaction(AcsServer.DS_EC, "2.1.0")
                .getAuthenticationRequestParameters(), "01", "Holinet");
        transaction = service.createTransaction(AcsServer.DS_EC, "2.1.0");
        receiver = new ThreeDsExample.Receiver();
        transaction.doChallenge(Robolectric.buildActivity(Activity.class).setup().get(), challengeParameters(other), receiver, 5);
        // Only the code is fixed; the rest of the text is detail.
        assertTrue(receiver.await().startsWith("protocolError 302 "));

        // A challenge text past its 350 characters.
        startChallenge("01", new String(new char[400]).replace('\0', 'M'));
        assertEquals("protocolError 203 challengeInfoText", receiver.await());
        // One event and no screen: the challenge stops before any screen starts.
        assertEquals(1, receiver.events.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> !server.errors.isEmpty());
        // The same error code is also sent to the ACS.
        assertEquals("203", server.errors.get(0).get("errorCode"));
    }

    @Test
    public void timeoutClosesTheChallenge() throws Exception {
        TextChallengeActivity screen = challenge("01", TextChallengeActivity.class);
        // doChallenge's timer sleeps at least 5 real minutes: its expiry is run by the SDK's own timer set to 0.
        transaction.timeoutTimer.cancel();
        transaction.timeoutTimer.start();
        transaction.startTimer(0, receiver);
        assertEquals("timedout", receiver.await());
        assertTrue(screen.isFinishing());
        waitFor(() -> !server.errors.isEmpty());
        // The ACS is told of the timeout with code 402.
        assertEquals("402", server.errors.get(0).get("errorCode"));
        // A request still in flight comes back after the timeout: no error on the closed transaction
        transaction.sendChallengeRequest(screen, otp(), ResendChallengeFlag.NO, false);
        assertFalse(receiver.events.toString().contains("runtimeError"));
    }

    @Test
    public void uiCustomizationStylesTheScreens() throws Exception {
        SdkUiCustomization ui = new SdkUiCustomization();
        ui.setBackgroundColor("#FFEEDD");
        SdkButtonCustomization submit = new SdkButtonCustomization();
        submit.setBackgroundColor("#123456");
        submit.setTextColor("#ABCDEF");
        ui.setButtonCustomization(submit, UiCustomization.ButtonType.SUBMIT);
        SdkLabelCustomization label = new SdkLabelCustomization();
        label.setTextColor("#FF0000");
        ui.setLabelCustomization(label);
        SdkToolbarCustomization toolbar = new SdkToolbarCustomization();
        toolbar.setTextColor("#00FF00");
        ui.setToolbarCustomization(toolbar);
        service = initialized(ui);

        TextChallengeActivity screen = challenge("01", TextChallengeActivity.class);
        // A six-digit colour is taken as fully opaque: "#FFEEDD" gives 0xFFFFEEDD.
        assertEquals(0xFFFFEEDD, ((ColorDrawable) screen.findViewById(R.id.scrollView).getBackground()).getColor());
        assertEquals(0xFFFF0000, ((TextView) screen.findViewById(R.id.challengeInfoText)).getCurrentTextColor());
        assertEquals(0xFFABCDEF, screen.submitButton.getCurrentTextColor());
        assertEquals(0xFF123456, ((PaintDrawable) screen.submitButton.getBackground()).getPaint().getColor());
        screen.submitButton.setPressed(true);
        // Pressed, each channel drops to about 95%: 0x12 to 0x11, 0x34 to 0x31, 0x56 to 0x51.
        assertEquals(0xFF113151, ((PaintDrawable) screen.submitButton.getBackground()).getPaint().getColor());
        // The toolbar title keeps its size when only its colour is set; the default cancel label stands out
        Spanned title = (Spanned) screen.getSupportActionBar().getTitle();
        TextPaint paint = new TextPaint();
        // A span with no size of its own leaves the 40 set here unchanged.
        paint.setTextSize(40);
        title.getSpans(0, title.length(), TextAppearanceSpan.class)[0].updateMeasureState(paint);
        assertEquals(40f, paint.getTextSize(), 0f);
        Button cancel = (Button) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.cancelTitleButton).getActionView();
        // A cancel label in its background colour would not be seen.
        assertNotEquals(((PaintDrawable) cancel.getBackground()).getPaint().getColor(), cancel.getCurrentTextColor());
    }
}
