// Stand-in for the 3-D Secure servers (outside code): the 3DS Server and directory server that answer the AReq, and the ACS that runs the challenge, over HTTPS on 127.0.0.1 with a PKI minted at start.
package tds;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.ECDHDecrypter;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.JSONObjectUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * POST /areq takes the AReq as JSON and answers the ARes; POST /creq takes a CReq (JWE) or an SDK
 * Erro message (JSON). The UI type of a challenge comes from the AReq field "acsUiType" (01 by
 * default); each transaction gets a random one-time code, read by tests through {@link #otp}.
 */
public final class AcsServer {

    /** Directory servers whose device-data key is EC P-256 and RSA-2048. */
    public static final String DS_EC = "A000000658";
    public static final String DS_RSA = "A000000003";

    /**
     * Static fields initialise in textual order. RANDOM must stay first, because cert() draws its
     * serial from it, and the CA key must come before the certificates it signs.
     */
    static final SecureRandom RANDOM = new SecureRandom();
    static final KeyPair DS_CA_KEY = keyPair("EC");
    static final KeyPair ACS_KEY = keyPair("EC");
    static final KeyPair DS_EC_KEY = keyPair("EC");
    static final KeyPair DS_RSA_KEY = keyPair("RSA");
    static final KeyPair TLS_KEY = keyPair("EC");
    /**
     * The DS CA is self-signed with basicConstraints CA=true and signs the ACS and both DS
     * certificates. The TLS certificate is self-signed on its own and is not part of this chain.
     */
    static final X509Certificate DS_CA = cert("DS CA", DS_CA_KEY.getPublic(), "DS CA", DS_CA_KEY.getPrivate(), true);
    static final X509Certificate ACS_CERT = cert("ACS", ACS_KEY.getPublic(), "DS CA", DS_CA_KEY.getPrivate(), false);
    static final X509Certificate DS_EC_CERT = cert("DS EC", DS_EC_KEY.getPublic(), "DS CA", DS_CA_KEY.getPrivate(), false);
    static final X509Certificate DS_RSA_CERT = cert("DS RSA", DS_RSA_KEY.getPublic(), "DS CA", DS_CA_KEY.getPrivate(), false);
    static final X509Certificate TLS_CERT = cert("localhost", TLS_KEY.getPublic(), "localhost", TLS_KEY.getPrivate(), false);

    static {
        // The TLS certificate goes into the trust store that javax.net.ssl.trustStore names, before
        // any TLS connection is made.
        try (OutputStream out = new FileOutputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            // This needs the javax.net.ssl.trustStore and trustStorePassword properties set before
            // the class loads; if either is missing, loading fails with IllegalStateException. The
            // file is overwritten and holds only this one entry.
            final KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("acs-tls", TLS_CERT);
            trustStore.store(out, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** SDK Erro messages received, as JSON objects. */
    public final List<Map<String, Object>> errors = Collections.synchronizedList(new ArrayList<>());

    /**
     * Keyed by acsTransID. Server threads write it while tests read it, hence the concurrent map.
     */
    final Map<String, Tx> transactions = new ConcurrentHashMap<>();
    final HttpsServer server;

    static final class Tx {
        final String threeDSServerTransID = UUID.randomUUID().toString();
        final String acsTransID = UUID.randomUUID().toString();
        final List<Map<String, Object>> creqs = Collections.synchronizedList(new ArrayList<>());
        Map<String, Object> areq;
        Map<String, Object> deviceData;
        String uiType;
        /**
         * A 256-bit session key, as A128CBC_HS256 needs: 128 bits for the MAC and 128 for AES.
         */
        SecretKey key;
        /**
         * One counter serves both directions: each accepted CReq carries it as sdkCounterStoA, and
         * the CRes echoes the same value as acsCounterAtoS.
         */
        int counter;
        /**
         * Counts wrong entries; a resend does not reset it.
         */
        int tries;
        String otp;
        /**
         * What the entry must equal: the code (01), "otp=" plus the code (05), or option keys such
         * as "2" or "1,3" (02, 03).
         */
        String expected;
        List<Object> options;
    }

    public AcsServer() throws Exception {
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        // The key password is empty and must match the one passed to kmf.init below.
        keyStore.setKeyEntry("tls", TLS_KEY.getPrivate(), new char[0], new Certificate[]{TLS_CERT});
        final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, new char[0]);
        final SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Port 0 takes a free ephemeral port, which url() reads back; backlog 0 uses the system
        // default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/areq", exchange -> answer(exchange, authenticate(read(exchange))));
        server.createContext("/creq", exchange -> {
            final String body = read(exchange);
            // String.valueOf turns a missing header into "null", so a request without Content-Type
            // is treated as a CReq.
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")) {
                errors.add(parse(body));
                // An empty body makes answer() send no response body at all.
                answer(exchange, "");
            } else {
                answer(exchange, challenge(body));
            }
        });
        server.start();
    }

    public String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The code the cardholder was sent (for 03 the two codes, comma-separated). */
    public String otp(String acsTransID) {
        // Throws NullPointerException for an unknown acsTransID.
        return transactions.get(acsTransID).otp;
    }

    /** The CReq messages the ACS decrypted, in order. */
    public List<Map<String, Object>> creqs(String acsTransID) {
        return transactions.get(acsTransID).creqs;
    }

    /** The device data the directory server decrypted from the AReq of sdkTransID. */
    public Map<String, Object> deviceData(String sdkTransID) {
        for (Tx tx : transactions.values()) {
            // tx.areq is never null here, because authenticate sets it before the transaction is
            // stored.
            if (sdkTransID.equals(tx.areq.get("sdkTransID"))) {
                return tx.deviceData;
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    String authenticate(String body) {
        // This parse sits outside the try, so an AReq that is not JSON throws instead of producing
        // an Erro.
        final Map<String, Object> areq = parse(body);
        // Created before the try so an Erro can carry its ids. A failed AReq is never stored, and
        // its Erro has a null sdkTransID.
        final Tx tx = new Tx();
        try {
            final JWEObject deviceData = JWEObject.parse((String) areq.get("sdkEncData"));
            // The key is chosen by the JWE alg: ECDH-ES uses the EC directory key, and anything
            // else uses the RSA key.
            deviceData.decrypt(JWEAlgorithm.ECDH_ES.equals(deviceData.getHeader().getAlgorithm())
                    ? new ECDHDecrypter((ECPrivateKey) DS_EC_KEY.getPrivate())
                    : new RSADecrypter(DS_RSA_KEY.getPrivate()));
            tx.deviceData = JSONObjectUtils.parse(deviceData.getPayload().toString());
            final ECKey sdkKey = ECKey.parse(JSONObjectUtils.getJSONObject(areq, "sdkEphemPubKey"));
            final KeyPair acsEphemeral = keyPair("EC");
            // Session key: ECDH, then Concat KDF to 256 bits with the SDK reference number as PartyVInfo.
            tx.key = new ConcatKDF("SHA-256").deriveKey(
                    ECDH.deriveSharedSecret(sdkKey.toECPublicKey(), (ECPrivateKey) acsEphemeral.getPrivate(), null),
                    256,
                    ConcatKDF.encodeDataWithLength(new byte[0]),
                    ConcatKDF.encodeDataWithLength(new byte[0]),
                    ConcatKDF.encodeDataWithLength(((String) areq.get("sdkReferenceNumber")).getBytes(StandardCharsets.UTF_8)),
                    ConcatKDF.encodeIntData(256),
                    ConcatKDF.encodeNoData());
            final Map<String, Object> content = new LinkedHashMap<>();
            content.put("acsURL", url("/creq"));
            content.put("acsEphemPubKey", new ECKey.Builder(Curve.P_256, (ECPublicKey) acsEphemeral.getPublic()).build().toJSONObject());
            content.put("sdkEphemPubKey", sdkKey.toJSONObject());
            // The x5c chain is the ACS certificate followed by the DS CA, standard Base64 rather
            // than URL-safe.
            final JWSObject signed = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256)
                    .x509CertChain(Arrays.asList(Base64.encode(ACS_CERT.getEncoded()), Base64.encode(DS_CA.getEncoded())))
                    .build(), new Payload(content));
            signed.sign(new ECDSASigner((ECPrivateKey) ACS_KEY.getPrivate()));
            tx.areq = areq;
            tx.uiType = areq.containsKey("acsUiType") ? (String) areq.get("acsUiType") : "01";
            // Minted before the put, so otp() is valid as soon as the transaction is visible.
            mint(tx);
            transactions.put(tx.acsTransID, tx);
            final Map<String, Object> ares = ids(tx, "ARes");
            ares.put("acsReferenceNumber", "3DS_LOA_ACS_STANDIN_020100_00001");
            // C asks the SDK to run a challenge.
            ares.put("transStatus", "C");
            ares.put("acsSignedContent", signed.serialize());
            return JSONObjectUtils.toJSONString(ares);
        } catch (Exception e) {
            return erro(tx, "302", "Data could not be decrypted by the receiving system", e.toString(), "AReq");
        }
    }

    String challenge(String body) {
        final Tx tx;
        final Map<String, Object> creq;
        try {
            final JWEObject jwe = JWEObject.parse(body);
            // The JWE kid carries acsTransID. An unknown kid leaves tx null, so the decrypt throws
            // and the reply is a 302 Erro without ids.
            tx = transactions.get(jwe.getHeader().getKeyID());
            jwe.decrypt(new DirectDecrypter(tx.key));
            creq = JSONObjectUtils.parse(jwe.getPayload().toString());
        } catch (Exception e) {
            return erro(null, "302", "Data could not be decrypted by the receiving system", e.toString(), "CReq");
        }
        // Recorded before validation, so rejected CReqs appear in creqs() too.
        tx.creqs.add(creq);
        if (!"CReq".equals(creq.get("messageType")) || !tx.acsTransID.equals(creq.get("acsTransID"))
                || !tx.threeDSServerTransID.equals(creq.get("threeDSServerTransID"))
                || !tx.areq.get("sdkTransID").equals(creq.get("sdkTransID"))) {
            return erro(tx, "301", "Transaction ID not recognised", "messageType or transaction id", "CReq");
        }
        // The counter is three-digit zero-padded: 0 must arrive as "000", 7 as "007". Any mismatch
        // is rejected without advancing the counter.
        if (!String.format("%03d", tx.counter).equals(creq.get("sdkCounterStoA"))) {
            return erro(tx, "302", "Counter out of step", "sdkCounterStoA", "CReq");
        }
        final boolean first = tx.counter == 0;
        final Map<String, Object> cres = ids(tx, "CRes");
        // The counter advances only past both checks, after this CRes is numbered.
        cres.put("acsCounterAtoS", String.format("%03d", tx.counter++));
        // An HTML entry takes precedence over a native one.
        final Object entry = creq.containsKey("challengeHTMLDataEntry") ? creq.get("challengeHTMLDataEntry") : creq.get("challengeDataEntry");
        // Cancel wins over any entry or resend.
        if (creq.containsKey("challengeCancel")) {
            cres.put("transStatus", "N");
        } else if (first || "Y".equals(creq.get("resendChallenge"))) {
            if (!first) {
                mint(tx);
            }
            screen(tx, cres, "Enter the code sent to your phone to pay " + tx.areq.get("purchaseAmount") + " to " + tx.areq.get("merchantName"));
        } else if ("04".equals(tx.uiType) ? Boolean.TRUE.equals(creq.get("oobContinue")) : tx.expected.equals(entry)) {
            cres.put("transStatus", "Y");
        } else if (++tx.tries < 3) {
            screen(tx, cres, "Wrong code, " + (3 - tx.tries) + " attempts left");
        } else {
            cres.put("transStatus", "N");
        }
        // Only screen() sets acsUiType, so a reply without it is final.
        if (!cres.containsKey("acsUiType")) {
            cres.put("challengeCompletionInd", "Y");
        }
        // The reply uses dir encryption with the session key, and its kid is acsTransID so the SDK
        // can match it.
        final JWEObject reply = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128CBC_HS256)
                .keyID(tx.acsTransID).build(), new Payload(cres));
        try {
            reply.encrypt(new DirectEncrypter(tx.key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return reply.serialize();
    }

    /** The fields of a challenge screen of the transaction's UI type. */
    static void screen(Tx tx, Map<String, Object> cres, String text) {
        cres.put("challengeCompletionInd", "N");
        cres.put("acsUiType", tx.uiType);
        // The HTML is base64url-encoded, and a GET submit of the form yields an entry like
        // "otp=123456", which is why mint prefixes expected for 05.
        if ("05".equals(tx.uiType)) {
            final String html = "<html><body><p>" + text + "</p><form action=\"https://emv3ds/challenge\" method=\"get\">"
                    + "<input name=\"otp\"/><input type=\"submit\" value=\"Submit\"/></form></body></html>";
            cres.put("acsHTML", Base64URL.encode(html).toString());
            return;
        }
        cres.put("challengeInfoHeader", "Purchase confirmation");
        if ("04".equals(tx.uiType)) {
            cres.put("challengeInfoText", "Confirm the payment in your bank app");
            cres.put("challengeAddInfo", "Confirmed? Tap Continue");
            cres.put("oobContinueLabel", "Continue");
            return;
        }
        cres.put("challengeInfoText", text);
        cres.put("challengeInfoLabel", "Code");
        cres.put("submitAuthenticationLabel", "Submit");
        if ("01".equals(tx.uiType)) {
            cres.put("resendInformationLabel", "Send a new code");
        } else {
            // The options come from mint: three for 02 and four for 03, each keyed by its 1-based
            // position.
            cres.put("challengeSelectInfo", tx.options);
        }
    }

    /** A new one-time code: typed (01, 05), picked from three (02), or two ticked out of four (03). */
    static void mint(Tx tx) {
        tx.otp = code();
        tx.expected = "05".equals(tx.uiType) ? "otp=" + tx.otp : tx.otp;
        if ("02".equals(tx.uiType) || "03".equals(tx.uiType)) {
            // For 02, second equals first, so exactly one option holds the code.
            final int count = "02".equals(tx.uiType) ? 3 : 4;
            final int first = RANDOM.nextInt(count);
            // The offset lies in 1..count-1, so second never equals first; for example first=3
            // with nextInt giving 2 yields (3+1+2)%4 = 2.
            final int second = "02".equals(tx.uiType) ? first : (first + 1 + RANDOM.nextInt(count - 1)) % count;
            final String[] codes = new String[count];
            tx.options = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                codes[i] = i == first ? tx.otp : code();
                tx.options.add(Collections.singletonMap(String.valueOf(i + 1), codes[i]));
            }
            final int low = Math.min(first, second);
            final int high = Math.max(first, second);
            // Positions are sorted, so first=2 and second=0 give otp as codes[0] then codes[2],
            // and expected "1,3".
            tx.otp = low == high ? codes[low] : codes[low] + "," + codes[high];
            tx.expected = low == high ? String.valueOf(low + 1) : (low + 1) + "," + (high + 1);
        }
    }

    static String code() {
        // Six digits with zero padding, so 42 becomes "000042".
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static Map<String, Object> ids(Tx tx, String messageType) {
        final Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageType", messageType);
        message.put("messageVersion", "2.1.0");
        if (tx != null) {
            message.put("threeDSServerTransID", tx.threeDSServerTransID);
            message.put("acsTransID", tx.acsTransID);
            // sdkTransID is null while the AReq is unknown.
            message.put("sdkTransID", tx.areq == null ? null : tx.areq.get("sdkTransID"));
        }
        return message;
    }

    static String erro(Tx tx, String code, String description, String detail, String messageType) {
        final Map<String, Object> erro = ids(tx, "Erro");
        erro.put("errorCode", code);
        erro.put("errorComponent", "A");
        erro.put("errorDescription", description);
        erro.put("errorDetail", detail);
        erro.put("errorMessageType", messageType);
        return JSONObjectUtils.toJSONString(erro);
    }

    static Map<String, Object> parse(String json) {
        try {
            return JSONObjectUtils.parse(json);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A body starting with "{", or an empty one, is sent as JSON; everything else is a JWE
        // compact serialization.
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.isEmpty() ? "application/json" : "application/jose");
        // A length of -1 tells HttpExchange there is no response body.
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static KeyPair keyPair(String algorithm) {
        try {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
            if ("EC".equals(algorithm)) {
                // EC keys are on P-256, which ECDH-ES and ES256 above rely on; RSA keys are 2048
                // bits.
                generator.initialize(Curve.P_256.toECParameterSpec());
            } else {
                generator.initialize(2048);
            }
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static X509Certificate cert(String subject, PublicKey key, String issuer, PrivateKey signer, boolean ca) {
        try {
            final long now = System.currentTimeMillis();
            // The certificate is valid from one minute back to 24 hours ahead, so small clock
            // differences don't reject it. The serial is a random 64-bit number.
            final JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer),
                    new BigInteger(64, RANDOM), new Date(now - 60000L), new Date(now + 86400000L), new X500Name("CN=" + subject), key);
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
            if ("localhost".equals(subject)) {
                builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                        new GeneralName(GeneralName.iPAddress, "127.0.0.1"), new GeneralName(GeneralName.dNSName, "localhost")}));
            }
            return new JcaX509CertificateConverter().getCertificate(builder.build(
                    new JcaContentSignerBuilder(signer instanceof RSAPrivateKey ? "SHA256withRSA" : "SHA256withECDSA").build(signer)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
