/*
 * Direct-key JWE encrypter over a fixed AES content key that accepts only the dir algorithm with
 * A128CBC-HS256 or A128GCM. encrypt checks the key length against the method, compresses the
 * payload if the header asks for it, computes the additional authenticated data from the header
 * and encrypts. It returns the Base64URL-encoded IV, ciphertext and tag. For CBC a new 16-byte IV
 * is drawn on each call; for GCM the IV is built around the lastIvByte fixed at construction.
 */
package ru.lorvimex.tds.sdk.jose;

import com.nimbusds.jose.crypto.impl.AlgorithmSupportMessage;
import com.nimbusds.jose.crypto.impl.DeflateHelper;

import com.nimbusds.jose.crypto.impl.AESCBC;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import com.nimbusds.jose.crypto.impl.AESGCM;
import com.nimbusds.jose.crypto.impl.AAD;

import com.nimbusds.jose.crypto.impl.AuthenticatedCipherText;

import com.nimbusds.jose.Algorithm;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWECryptoParts;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.KeyLengthException;
import com.nimbusds.jose.JWEAlgorithm;

import com.nimbusds.jose.crypto.DirectEncrypter;

import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.Container;

public final class AesJweEncrypter extends DirectEncrypter {
    /**
     * Set once in the constructor and placed in the final byte of the GCM IV.
     */
    public final byte lastIvByte;

    @Override
    public JWECryptoParts encrypt(JWEHeader jweHeader, byte[] bytes) throws JOSEException {
        Algorithm alg = jweHeader.getAlgorithm();
        // Only direct encryption with the shared key is handled; any other key-management
        // algorithm is rejected before any work is done.
        if (!alg.equals(JWEAlgorithm.DIR)) {
            throw new JOSEException("Invalid alg " + alg);
        } else {
            EncryptionMethod enc = jweHeader.getEncryptionMethod();
            int requiredCEKBitLength = enc.cekBitLength();
            // The key length in bits comes from the encoded key. A128CBC-HS256 needs 256 bits (32
            // bytes) and A128GCM needs 128 bits (16 bytes), so a 16-byte key used with CBC fails
            // here.
            int keyBitLength = (this.getKey().getEncoded() == null ? 0 : this.getKey().getEncoded().length * 8);
            if (requiredCEKBitLength != keyBitLength) {
                throw new KeyLengthException(requiredCEKBitLength, enc);
            } else {
                requiredCEKBitLength = (this.getKey().getEncoded() == null ? 0 : this.getKey().getEncoded().length * 8);
                if (requiredCEKBitLength != enc.cekBitLength()) {
                    throw new KeyLengthException("The Content Encryption Key (CEK) length for " + enc + " must be " + enc.cekBitLength() + " bits");
                } else {
                    // DeflateHelper compresses only when the header's zip parameter asks for it;
                    // otherwise the bytes pass through unchanged.
                    byte[] ploadBytes = DeflateHelper.applyCompression(jweHeader, bytes);
                    // The encoded header is bound into the authentication tag, so the header must
                    // not change after this point.
                    byte[] aad = AAD.compute(jweHeader);
                    AuthenticatedCipherText authCiphertext;
                    byte[] iv;
                    if (enc.equals(EncryptionMethod.A128CBC_HS256)) {
                        iv = SecureRandom.getSeed(16);
                        // encryptAuthenticated derives its MAC and encryption keys from the single
                        // 256-bit key and returns the ciphertext with its HMAC tag.
                        authCiphertext = AESCBC.encryptAuthenticated(this.getKey(), iv, ploadBytes, aad, this.getJCAContext().getContentEncryptionProvider(), this.getJCAContext().getMACProvider());
                    } else if (enc.equals(EncryptionMethod.A128GCM)) {
                        // all-zero IV whose last byte is set from the configured value
                        iv = new byte[16];
                        Arrays.fill(iv, (byte) 0);
                        iv[15] = this.lastIvByte;
                        authCiphertext = AESGCM.encrypt(this.getKey(), new Container<>(iv), ploadBytes, aad, this.getJCAContext().getContentEncryptionProvider());
                    } else {
                        // Any other method, such as A256GCM, is rejected with the library's
                        // standard unsupported-method message.
                        throw new JOSEException(AlgorithmSupportMessage.unsupportedEncryptionMethod(enc, SUPPORTED_ENCRYPTION_METHODS));
                    }

                    // No separate AAD goes into the parts, because the receiver recomputes it from
                    // the protected header.
                    Base64URL encodedAAD = null;
                    Base64URL encodedIv = Base64URL.encode(iv);
                    Base64URL encodedCiphertext = Base64URL.encode(authCiphertext.getCipherText());
                    Base64URL encodedAuthTag = Base64URL.encode(authCiphertext.getAuthenticationTag());
                    return new JWECryptoParts(jweHeader, encodedAAD, encodedIv, encodedCiphertext, encodedAuthTag);
                }
            }
        }
    }

    public AesJweEncrypter(final byte[] cek, byte lastIvByte) throws KeyLengthException {
        // The raw bytes become an AES key; DirectEncrypter's constructor throws KeyLengthException
        // for lengths it does not accept.
        super(new SecretKeySpec(cek, "AES"));
        this.lastIvByte = lastIvByte;
    }

}
