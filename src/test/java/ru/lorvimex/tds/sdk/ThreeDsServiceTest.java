package ru.lorvimex.tds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static ru.lorvimex.tds.sdk.ThreeDsExample.sendAReq;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.JSONObjectUtils;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import javax.crypto.SecretKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import api.AuthenticationRequestParameters;
import api.InvalidInputException;
import ru.lorvimex.tds.sdk.transaction.ChallengeTransaction;
import ru.lorvimex.tds.sdk.core.SdkException;
import ru.lorvimex.tds.sdk.crypto.TransactionCertificates;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorCode;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorException;
import ru.lorvimex.tds.sdk.errors.TransactionException;
import ru.lorvimex.tds.sdk.jose.JoseCrypto;
import ru.lorvimex.tds.sdk.messages.ChallengeResponse;
import ru.lorvimex.tds.sdk.service.ConfigParameters;
import ru.lorvimex.tds.sdk.service.ThreeDS2Service;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;
import ru.lorvimex.tds.sdk.util.SdkUtils;
import spec.AlreadyInitializedException;
import spec.NotInitializedException;
import tds.AcsServer;
import tds.DsCertificates;

/** The SDK's service jobs (initialize, createTransaction, configuration) and the rules the challenge rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeDsServiceTest {

    private static final String SDK_APP_ID = "9063b12c-fcde-43c7-b28e-8d0af5520e8a";
    /**
     * The SDK reference number the service reports; also the party info string deriveSharedKey
     * mixes into the key.
     */
    private static final String REFERENCE = "3DS_LOA_SDK_RILL_020100_00429";

    /**
     * JUnit builds a fresh instance per test, so every test starts with an uninitialized service.
     */
    private final ThreeDS2Service service = new ThreeDS2Service();
    private Application app;
    private AcsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AcsServer();
        service.setCertificatesProvider(new DsCertificates());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // LocalBroadcastManager caches a static instance tied to the application; clearing it
        // keeps the next test, with a new application, from reusing it.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void initialize() {
        ConfigParameters config = new ConfigParameters();
        config.addParam("common", "sdkAppId", SDK_APP_ID);
        service.initialize(app, config, "ru-RU", new SdkUiCustomization());
    }

    @Test
    public void initializeOnceCollectsDeviceDataAndWarnings() throws Exception {
        assertThrows(NotInitializedException.class, () -> service.createTransaction(AcsServer.DS_EC, "2.1.0"));
        assertThrows(NotInitializedException.class, service::getWarnings);
        assertThrows(NotInitializedException.class, service::getSDKVersion);
        // The emulator-like build fingerprint is what the SW03 warning below is expected from.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:userdebug/dev-keys");
        initialize();
        assertThrows(AlreadyInitializedException.class, this::initialize);
        assertEquals("SW03", service.getWarnings().get(0).getID());
        assertNotNull(service.getSDKVersion());

        // DD holds collected values, DPNA the reason codes of fields not collected, SW the warning
        // IDs.
        Map<String, Object> data = JSONObjectUtils.parse(service.deviceInfo);
        Map<?, ?> collected = (Map<?, ?>) data.get("DD");
        Map<?, ?> missing = (Map<?, ?>) data.get("DPNA");
        assertEquals("Android", collected.get("C001"));
        assertEquals(SDK_APP_ID, collected.get("C014"));
        assertEquals(Collections.singletonList(app.getPackageName()), collected.get("A125"));
        // RE03 marks a field held back by a missing permission, RE04 one held back for another
        // reason, as deviceFieldsNeedTheirPermissions shows.
        assertEquals("RE03", missing.get("A001"));
        assertEquals("RE04", missing.get("A029"));
        assertEquals(Collections.singletonList("SW03"), data.get("SW"));

        // After cleanup the service is uninitialized again, and a second initialize succeeds.
        service.cleanup(app);
        assertThrows(NotInitializedException.class, service::getSDKVersion);
        initialize();
    }

    @Test
    public void createTransactionEncryptsDeviceDataForEcAndRsaDs() throws Exception {
        initialize();
        for (String ds : new String[]{AcsServer.DS_EC, AcsServer.DS_RSA}) {
            ChallengeTransaction transaction = service.createTransaction(ds, "2.1.0");
            AuthenticationRequestParameters parameters = transaction.getAuthenticationRequestParameters();
            JWEHeader header = JWEObject.parse(parameters.getDeviceData()).getHeader();
            // An EC DS gets ECDH-ES with the DS ID as party V info; an RSA DS gets RSA-OAEP-256
            // with none.
            assertEquals(ds.equals(AcsServer.DS_EC) ? JWEAlgorithm.ECDH_ES : JWEAlgorithm.RSA_OAEP_256, header.getAlgorithm());
            assertEquals(ds.equals(AcsServer.DS_EC) ? Base64URL.encode(ds) : null, header.getAgreementPartyVInfo());
            assertEquals(EncryptionMethod.A128CBC_HS256, header.getEncryptionMethod());
            assertEquals(SDK_APP_ID, parameters.getSDKAppID());
            assertEquals(REFERENCE, parameters.getSDKReferenceNumber());
            assertEquals("2.1.0", parameters.getMessageVersion());
            // "C" means the server asks for a challenge.
            assertEquals("C", sendAReq(server.url("/areq"), parameters, "01", "Holinet").get("transStatus"));
            // The server could read the device data, so the encryption matched its keys.
            assertEquals("Android", ((Map<?, ?>) server.deviceData(parameters.getSDKTransactionID()).get("DD")).get("C001"));
            transaction.close();
        }
        assertThrows(InvalidInputException.class, () -> service.createTransaction(AcsServer.DS_EC, "2.2.0"));
    }

    @Test
    public void configParametersRejectNullsAndDropEmptyGroups() {
        ConfigParameters config = new ConfigParameters();
        config.addParam("common", "sdkAppId", SDK_APP_ID);
        assertEquals(SDK_APP_ID, config.getParamValue("common", "sdkAppId"));
        assertNull(config.getParamValue("other", "sdkAppId"));
        assertEquals(SDK_APP_ID, config.removeParam("common", "sdkAppId"));
        // Removing a group's last parameter drops the group; a second removal gives null.
        assertFalse(config.groups.containsKey("common"));
        assertNull(config.removeParam("common", "sdkAppId"));
        assertThrows(InvalidInputException.class, () -> config.addParam(null, "sdkAppId", SDK_APP_ID));
        assertThrows(InvalidInputException.class, () -> config.addParam("common", null, SDK_APP_ID));
        assertThrows(InvalidInputException.class, () -> config.addParam("common", "sdkAppId", null));
        assertThrows(InvalidInputException.class, () -> config.getParamValue(null, "sdkAppId"));
        assertThrows(InvalidInputException.class, () -> config.removeParam("common", null));
    }

    /** Where A028 (Wi-Fi), C010 (all of Internet and network state) and C011 (any location) end up. */
    private String fields() throws Exception {
        // Initializes and cleans up on each call, so it can run again after permissions change;
        // deviceInfo is read before cleanup.
        initialize();
        Map<String, Object> data = JSONObjectUtils.parse(service.deviceInfo);
        service.cleanup(app);
        StringBuilder result = new StringBuilder();
        for (String field : new String[]{"A028", "C010", "C011"}) {
            // "DD" when collected, else the DPNA reason code, or null when the field is in
            // neither.
            Object value = ((Map<?, ?>) data.get("DD")).containsKey(field) ? "DD" : ((Map<?, ?>) data.get("DPNA")).get(field);
            result.append(field).append('=').append(value).append(' ');
        }
        return result.toString().trim();
    }

    /** Robolectric grants the app every permission its manifest lists: one is taken away by taking it off the list. */
    private void revoke(String... permissions) {
        // Entries are nulled in place, so the array keeps its length; permissions not listed are
        // left alone.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (Arrays.asList(permissions).contains(info.requestedPermissions[i])) {
                info.requestedPermissions[i] = null;
            }
        }
    }

    @Test
    public void deviceFieldsNeedTheirPermissions() throws Exception {
        // With every manifest permission granted, C011 is still RE04: it is held back for a reason
        // other than permission.
        assertEquals("A028=DD C010=DD C011=RE04", fields());
        revoke(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // C011 stays RE04 while ACCESS_COARSE_LOCATION remains; only without both location
        // permissions does it turn RE03.
        assertEquals("A028=RE03 C010=RE03 C011=RE04", fields());
        revoke(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("A028=RE03 C010=RE03 C011=RE03", fields());
    }

    private static ChallengeResponse cres() {
        // The IDs match those validate expects, and counter "001" matches the expected counter 1.
        ChallengeResponse cres = new ChallengeResponse();
        cres.messageType = "CRes";
        cres.messageVersion = "2.1.0";
        cres.threeDSServerTransID = "0b6bde3b-6b2a-4c57-9d3c-6a3a3e0e6a01";
        cres.acsTransID = "0b6bde3b-6b2a-4c57-9d3c-6a3a3e0e6a02";
        cres.sdkTransID = "0b6bde3b-6b2a-4c57-9d3c-6a3a3e0e6a03";
        cres.acsCounterAtoS = "001";
        cres.challengeCompletionInd = "N";
        return cres;
    }

    private static String validate(ChallengeResponse cres) {
        try {
            // Argument order: expected version, SDK, ACS and 3DS Server transaction IDs, then the
            // expected counter.
            SdkUtils.validateCres(cres, "2.1.0", "0b6bde3b-6b2a-4c57-9d3c-6a3a3e0e6a03", "0b6bde3b-6b2a-4c57-9d3c-6a3a3e0e6a02",
                    "0b6bde3b-6b2a-4c57-9d3c-6a3a3e0e6a01", (byte) 1);
            return "valid";
        } catch (ProtocolErrorException e) {
            return e.errorCode.code + " " + e.detail;
        }
    }

    @Test
    public void validateCresChecksPresenceFormatIdsAndCounter() {
        assertEquals("valid", validate(cres()));
        ChallengeResponse cres = cres();
        cres.challengeCompletionInd = null;
        assertEquals("201 challengeCompletionInd", validate(cres));
        cres = cres();
        // 46 characters is rejected as badly formatted (203), not as missing.
        cres.challengeInfoHeader = new String(new char[46]).replace('\0', 'H');
        assertEquals("203 challengeInfoHeader", validate(cres));
        cres = cres();
        cres.messageType = "CReq";
        assertEquals("101 CReq", validate(cres));
        cres = cres();
        cres.messageVersion = "2.2.0";
        assertEquals("203 2.2.0", validate(cres));
        cres = cres();
        cres.acsTransID = UUID.randomUUID().toString();
        // An unknown ACS transaction ID gives 301.
        assertEquals("301 ACS transaction id is not recognized", validate(cres));
        cres = cres();
        cres.acsCounterAtoS = "002";
        // A counter other than the expected one gives 302.
        assertEquals("302 cResCounterAtoS", validate(cres));
        cres = cres();
        cres.acsCounterAtoS = "0x1";
        // A counter that is not a decimal number gives 203 instead of 302.
        assertEquals("203 cResCounterAtoS", validate(cres));
    }

    @Test
    public void joseKeysMessagesAndSignedContent() throws Exception {
        KeyPair sdk = JoseCrypto.generateEphemeralKeyPair();
        KeyPair acs = JoseCrypto.generateEphemeralKeyPair();
        // The same key pair with a different party info string must give a different key.
        SecretKey key = JoseCrypto.deriveSharedKey((ECPublicKey) acs.getPublic(), (ECPrivateKey) sdk.getPrivate(), REFERENCE);
        SecretKey other = JoseCrypto.deriveSharedKey((ECPublicKey) acs.getPublic(), (ECPrivateKey) sdk.getPrivate(), "other");
        assertFalse(Arrays.equals(key.getEncoded(), other.getEncoded()));

        String jwe = JoseCrypto.encryptWithSymmetricKey("{\"messageType\":\"CReq\"}", "acs-id", key, (byte) 0);
        assertEquals("acs-id", JWEObject.parse(jwe).getHeader().getKeyID());
        assertEquals("{\"messageType\":\"CReq\"}", JoseCrypto.decryptJwe(jwe, key));
        // The wrong key gives a TransactionException with DATA_DECRYPTION_FAILURE.
        TransactionException failure = assertThrows(TransactionException.class, () -> JoseCrypto.decryptJwe(jwe, other));
        assertEquals(ProtocolErrorCode.DATA_DECRYPTION_FAILURE, failure.errorCode);

        // The ACS signed content verifies against the DS CA only.
        initialize();
        ChallengeTransaction transaction = service.createTransaction(AcsServer.DS_EC, "2.1.0");
        String signed = (String) sendAReq(server.url("/areq"), transaction.getAuthenticationRequestParameters(), "01", "Holinet")
                .get("acsSignedContent");
        transaction.close();
        TransactionCertificates certificates = new DsCertificates().getCerts(AcsServer.DS_EC);
        // The signed content carries the server's /creq URL as acsURL.
        assertEquals(server.url("/creq"), JSONObjectUtils.parse(JoseCrypto.verifyJws(signed, certificates.getDsCaCertificate())).get("acsURL"));
        // The device info certificate must not verify it.
        assertThrows(SdkException.class, () -> JoseCrypto.verifyJws(signed, certificates.getDeviceInfoCertificate()));
    }
}
