package ru.lorvimex.tds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nimbusds.jose.util.JSONObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.AuthenticationRequestParameters;
import api.ChallengeStatusReceiver;
import ru.lorvimex.tds.sdk.transaction.ChallengeTransaction;
import ru.lorvimex.tds.sdk.transaction.TransactionResult;
import ru.lorvimex.tds.sdk.errors.ErrorMessage;
import ru.lorvimex.tds.sdk.errors.TransactionErrorInfo;
import ru.lorvimex.tds.sdk.service.ConfigParameters;
import ru.lorvimex.tds.sdk.service.ThreeDS2Service;
import ru.lorvimex.tds.sdk.transaction.ChallengeParameters;
import ru.lorvimex.tds.sdk.ui.activity.TextChallengeActivity;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;
import tds.AcsServer;
import tds.DsCertificates;

/**
 * The 3-D Secure example of README.md: the part of the absent payment SDK, against the stand-in
 * servers of stubs/tds. Run it with {@code mvn -B -ntp test -Dtest=ThreeDsExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDsExample {

    @Test
    public void payWithChallenge() throws Exception {
        // The server is stopped in the finally block, so its port is released even when an
        // assertion fails.
        AcsServer server = new AcsServer();
        try {
            ConfigParameters config = new ConfigParameters();
            // The service reads the app ID from the "common" group; it comes back as the SDK app
            // ID of the AReq and as device field C014.
            config.addParam("common", "sdkAppId", "9063b12c-fcde-43c7-b28e-8d0af5520e8a");
            ThreeDS2Service service = new ThreeDS2Service();
            // The provider hands out the DS certificates that createTransaction encrypts the
            // device data for.
            service.setCertificatesProvider(new DsCertificates());
            service.initialize(RuntimeEnvironment.getApplication(), config, "ru-RU", new SdkUiCustomization());

            // Only message version "2.1.0" is accepted here; "2.2.0" gives InvalidInputException.
            ChallengeTransaction transaction = service.createTransaction(AcsServer.DS_EC, "2.1.0");
            // UI type "01" asks for the screen that nextScreen below expects,
            // TextChallengeActivity.
            Map<String, Object> ares = sendAReq(server.url("/areq"), transaction.getAuthenticationRequestParameters(), "01", "Holinet");

            // setup() takes the activity through create, start and resume, so the SDK starts its
            // challenge screen from a live activity.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Receiver receiver = new Receiver();
            // The timeout 5 matches the sdkMaxTimeout "05" sent in the AReq.
            transaction.doChallenge(activity, challengeParameters(ares), receiver, 5);

            TextChallengeActivity screen = nextScreen(TextChallengeActivity.class);
            ((EditText) screen.findViewById(R.id.challengeData)).setText(server.otp((String) ares.get("acsTransID")));
            screen.findViewById(R.id.submitAuthenticationButton).performClick();
            // Only the first report counts; "nothing" comes back if none arrives within 20
            // seconds.
            String result = receiver.await();
            System.out.println("3-D Secure: " + result);
            assertEquals("completed Y", result);
        } finally {
            server.stop();
        }
    }

    /** Sends the AReq with the SDK's parameters and the purchase to the 3DS Server; returns the ARes. */
    public static Map<String, Object> sendAReq(String url, AuthenticationRequestParameters parameters, String acsUiType, String merchantName) throws Exception {
        // A LinkedHashMap keeps the fields in insertion order in the JSON sent.
        Map<String, Object> areq = new LinkedHashMap<>();
        areq.put("messageType", "AReq");
        areq.put("messageVersion", parameters.getMessageVersion());
        areq.put("deviceChannel", "01");
        areq.put("sdkAppID", parameters.getSDKAppID());
        areq.put("sdkTransID", parameters.getSDKTransactionID());
        areq.put("sdkReferenceNumber", parameters.getSDKReferenceNumber());
        // Parsed into a map so the key goes out as a JSON object rather than as a quoted string.
        areq.put("sdkEphemPubKey", JSONObjectUtils.parse(parameters.getSDKEphemeralPublicKey()));
        areq.put("sdkEncData", parameters.getDeviceData());
        // Two digits as a string, matching the timeout doChallenge gets in payWithChallenge.
        areq.put("sdkMaxTimeout", "05");
        areq.put("purchaseAmount", "150.00 RUB");
        areq.put("merchantName", merchantName);
        // The stand-in ACS's own field: which challenge screen it asks for.
        areq.put("acsUiType", acsUiType);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSONObjectUtils.toJSONString(areq), MediaType.get("application/json"))).build();
        // Try-with-resources closes the response after its body has been read once.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSONObjectUtils.parse(response.body().string());
        }
    }

    /** The challenge parameters doChallenge takes, from an ARes with transStatus C. */
    public static ChallengeParameters challengeParameters(Map<String, Object> ares) {
        // A key missing from the ARes leaves the matching parameter null.
        ChallengeParameters parameters = new ChallengeParameters();
        parameters.set3DSServerTransactionID((String) ares.get("threeDSServerTransID"));
        parameters.setAcsTransactionID((String) ares.get("acsTransID"));
        parameters.setAcsRefNumber((String) ares.get("acsReferenceNumber"));
        parameters.setAcsSignedContent((String) ares.get("acsSignedContent"));
        return parameters;
    }

    /** Waits for the next challenge screen the SDK starts, then creates it as Android would. */
    public static <T extends Activity> T nextScreen(Class<T> screen) throws InterruptedException {
        Intent intent = null;
        // Polls for up to 20 seconds, idling the main looper each round so tasks posted there can
        // run and start the screen.
        for (long end = System.currentTimeMillis() + 20000; intent == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // No sleep once an intent is found, so the loop ends at once.
            Thread.sleep(intent == null ? 50 : 0);
        }
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents; building the activity from the same intent
        // gives the screen its extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs tasks posted during setup before the caller touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The caller's receiver: records what the SDK reported, e.g. "completed Y". */
    public static final class Receiver implements ChallengeStatusReceiver {
        /**
         * Synchronized because the test thread reads the list while the callbacks add to it,
         * possibly from another thread.
         */
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void completed(TransactionResult result) {
            events.add("completed " + result.getTransactionStatus());
        }

        @Override
        public void cancelled() {
            events.add("cancelled");
        }

        @Override
        public void timedout() {
            events.add("timedout");
        }

        @Override
        public void protocolError(TransactionErrorInfo info) {
            events.add("protocolError " + info.getErrorMessage().getErrorCode() + " " + info.getErrorMessage().getErrorDetails());
        }

        @Override
        public void runtimeError(ErrorMessage message) {
            events.add("runtimeError " + message.getErrorCode() + " " + message.getErrorMessage());
        }

        /** Waits for the first report, running the main looper meanwhile. */
        public String await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 20000; events.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A last idle so work queued after the report finishes before the result is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return events.isEmpty() ? "nothing" : events.get(0);
        }
    }
}
