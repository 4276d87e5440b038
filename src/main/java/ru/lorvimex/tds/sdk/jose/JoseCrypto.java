package ru.lorvimex.tds.sdk.jose;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.ECDHEncrypter;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.X509CertUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.List;

import javax.crypto.SecretKey;

import ru.lorvimex.tds.sdk.core.SdkException;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorCode;
import ru.lorvimex.tds.sdk.errors.TransactionException;

/**
 * The JOSE operations of the 3-D Secure 2.1 protocol. Failures are thrown as SdkException, except
 * in decryptJwe, which reports a TransactionException with DATA_DECRYPTION_FAILURE.
 */
public final class JoseCrypto {

    /**
     * Encrypts the device information for the directory server with ECDH-ES and A128CBC-HS256;
     * apv carries the directory server id.
     */
    public static String encryptWithEcdh(String data, ECPublicKey key, String directoryServerID) {
        // ECDH-ES derives the content key from a fresh ephemeral key that the encrypter generates,
        // so encrypting the same data twice gives different output. Base64URL.encode of the id
        // uses its UTF-8 bytes.
        final JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.ECDH_ES, EncryptionMethod.A128CBC_HS256)
                .agreementPartyVInfo(Base64URL.encode(directoryServerID))
                .build();
        try {
            final JWEObject jwe = new JWEObject(header, new Payload(data));
            jwe.encrypt(new ECDHEncrypter(key));
            // Compact serialization: five base64url parts joined by dots.
            return jwe.serialize();
        } catch (JOSEException e) {
            throw new SdkException(e);
        }
    }

    /**
     * Encrypts the device information for the directory server with RSA-OAEP-256 and
     * A128CBC-HS256.
     */
    public static String encryptWithRsa(String data, RSAPublicKey key) {
        // RSA-OAEP-256 wraps a random content key with the public key. No apv or other party info
        // is sent on this path.
        final JWEHeader header = new JWEHeader(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A128CBC_HS256);
        try {
            final JWEObject jwe = new JWEObject(header, new Payload(data));
            jwe.encrypt(new RSAEncrypter(key));
            return jwe.serialize();
        } catch (JOSEException e) {
            throw new SdkException(e);
        }
    }

    /**
     * A fresh P-256 key pair for one transaction.
     */
    public static KeyPair generateEphemeralKeyPair() {
        try {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            // The curve must be P-256, because toJwk builds the JWK with Curve.P_256 and the ECDH
            // in deriveSharedKey needs the ACS key on the same curve.
            generator.initialize(Curve.P_256.toECParameterSpec());
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new SdkException(e);
        }
    }

    /**
     * Both casts assume an EC pair, as generateEphemeralKeyPair returns. Any other pair throws
     * ClassCastException. The result holds the private key.
     */
    public static ECKey toJwk(KeyPair keyPair) {
        return new ECKey.Builder(Curve.P_256, (ECPublicKey) keyPair.getPublic())
                .privateKey((ECPrivateKey) keyPair.getPrivate())
                .build();
    }

    /**
     * Checks the x5c chain of the JWS (each certificate signed by the next, the last one by the
     * directory server CA), then the signature with the first certificate's key, and returns the
     * payload.
     */
    public static String verifyJws(String jws, X509Certificate dsCaCertificate) {
        try {
            final JWSObject jwsObject = JWSObject.parse(jws);
            // The x5c entries are standard base64 (not base64url) DER certificates, with the
            // signer first.
            final List<Base64> chain = jwsObject.getHeader().getX509CertChain();
            if (chain == null || chain.isEmpty()) {
                throw new SdkException("JWS has no x5c certificate chain");
            }
            X509Certificate signer = null;
            // Walks from the last entry to the first. The last is verified with the DS CA public
            // key, and each earlier one with the key of the entry after it. With three entries,
            // [2] is checked by the CA, [1] by [2] and [0] by [1].
            for (int i = chain.size() - 1; i >= 0; i--) {
                final X509Certificate certificate = X509CertUtils.parseWithException(chain.get(i).decode());
                // verify throws on a bad signature, and that ends in SdkException below.
                certificate.verify(signer == null ? dsCaCertificate.getPublicKey() : signer.getPublicKey());
                signer = certificate;
            }

            // signer is the first entry here and cannot be null, since the chain was not empty.
            final PublicKey key = signer.getPublicKey();
            final JWSVerifier verifier;
            if (key instanceof ECPublicKey) {
                verifier = new ECDSAVerifier((ECPublicKey) key);
            } else if (key instanceof RSAPublicKey) {
                verifier = new RSASSAVerifier((RSAPublicKey) key);
            } else {
                throw new SdkException("Unsupported JWS signer key " + key.getAlgorithm());
            }
            // A verifier that does not support the header's alg throws JOSEException instead of
            // returning false.
            if (!jwsObject.verify(verifier)) {
                throw new SdkException("JWS signature is invalid");
            }
            return jwsObject.getPayload().toString();
        } catch (ParseException | JOSEException | GeneralSecurityException e) {
            throw new SdkException(e);
        }
    }

    /**
     * ECDH with the ACS ephemeral key, then Concat KDF (SHA-256) to a 256-bit key, with the SDK
     * reference number as PartyVInfo.
     */
    public static SecretKey deriveSharedKey(ECPublicKey acsPublicKey, ECPrivateKey sdkPrivateKey, String sdkReferenceNumber) {
        try {
            final SecretKey sharedSecret = ECDH.deriveSharedSecret(acsPublicKey, sdkPrivateKey, null);
            // Both parties must feed identical inputs, or their keys differ and the CRes will not
            // decrypt. Each data field is a 4-byte big-endian length followed by the bytes, so a
            // 29-byte reference number is prefixed 00 00 00 1D and each empty field is 00 00 00
            // 00.
            return new ConcatKDF("SHA-256").deriveKey(
                    sharedSecret,
                    256,
                    ConcatKDF.encodeDataWithLength(new byte[0]),
                    ConcatKDF.encodeDataWithLength(new byte[0]),
                    ConcatKDF.encodeDataWithLength(sdkReferenceNumber.getBytes(StandardCharsets.UTF_8)),
                    ConcatKDF.encodeIntData(256),
                    ConcatKDF.encodeNoData());
        } catch (JOSEException e) {
            throw new SdkException(e);
        }
    }

    /**
     * Encrypts a CReq for the ACS: dir and A128CBC-HS256 with the session key, kid set to the ACS
     * transaction id. The counter is used only by A128GCM.
     */
    public static String encryptWithSymmetricKey(String data, String keyId, SecretKey key, byte counter) {
        // With dir no key is wrapped, so the encrypted-key part of the output is empty.
        final JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128CBC_HS256)
                .keyID(keyId)
                .build();
        try {
            final JWEObject jwe = new JWEObject(header, new Payload(data));
            // A128CBC-HS256 takes a 32-byte key: the first 16 bytes key the HMAC and the last 16
            // the AES-CBC cipher. The 256-bit derived key has that length.
            jwe.encrypt(new AesJweEncrypter(key.getEncoded(), counter));
            return jwe.serialize();
        } catch (JOSEException e) {
            throw new SdkException(e);
        }
    }

    /**
     * DirectDecrypter accepts only the dir algorithm, with a key length that matches the header's
     * enc. Parse and decryption failures both surface as DATA_DECRYPTION_FAILURE and carry the
     * library message.
     */
    public static String decryptJwe(String data, SecretKey key) throws TransactionException {
        try {
            final JWEObject jwe = JWEObject.parse(data);
            jwe.decrypt(new DirectDecrypter(key));
            return jwe.getPayload().toString();
        } catch (ParseException | JOSEException e) {
            throw new TransactionException(ProtocolErrorCode.DATA_DECRYPTION_FAILURE, "Unable to decrypt CRes: " + e.getMessage());
        }
    }
}
