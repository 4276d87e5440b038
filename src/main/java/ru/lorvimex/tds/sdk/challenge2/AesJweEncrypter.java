package ru.lorvimex.tds.sdk.challenge2;

import androidx.activity.LoadingHelper;
import androidx.activity.PlaintextProcessor;

import aescbc.ByteUtils;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import authcipher.BigIntegerEncoder;
import authcipher.ViewFinder;

import cipherutil.CipherResult;

import jose.Algorithm;
import jose.EncryptionMethod;
import jose.EncryptionResult;
import jose.JoseException;
import jose.JweHeader;
import jose.KeyLengthException;
import jose.KeyManagementAlgorithm;

import jwecrypto.DirectEncrypter;

import jwesupport.EncryptionConstants;

import joseutil.Base64Url;
import joseutil.NonceSpec;

public final class AesJweEncrypter extends DirectEncrypter {
    public final byte lastIvByte;

    @Override
    public EncryptionResult encrypt(JweHeader jweHeader, byte[] bytes) throws JoseException {
        Algorithm alg = (KeyManagementAlgorithm)jweHeader.algorithm;
        if (!alg.equals(KeyManagementAlgorithm.DIRECT)) {
            throw new JoseException("Invalid alg " + alg);
        } else {
            EncryptionMethod enc = jweHeader.encryptionMethod;
            int requiredCEKBitLength = enc.keyBitLength;
            int keyBitLength = (this.getKey().getEncoded() == null ? 0 : this.getKey().getEncoded().length * 8);
            if (requiredCEKBitLength != keyBitLength) {
                throw new KeyLengthException(requiredCEKBitLength, enc);
            } else {
                requiredCEKBitLength = (this.getKey().getEncoded() == null ? 0 : this.getKey().getEncoded().length * 8);
                if (requiredCEKBitLength != enc.keyBitLength) {
                    throw new KeyLengthException("The Content Encryption Key (CEK) length for " + enc + " must be " + enc.keyBitLength + " bits");
                } else {
                    byte[] ploadBytes = PlaintextProcessor.process(jweHeader, bytes);
                    byte[] aad = ViewFinder.encodeHeader(jweHeader);
                    CipherResult authCiphertext;
                    byte[] iv;
                    if (enc.equals(EncryptionMethod.AES_CBC_HMAC)) {
                        iv = SecureRandom.getSeed(16);
                        authCiphertext = ByteUtils.encryptCbcHmac(this.getKey(), iv, ploadBytes, aad, this.getJcaContext().provider, this.getJcaContext().provider);
                    } else if (enc.equals(EncryptionMethod.AES_GCM)) {
                        // all-zero IV whose last byte is set from the configured value
                        iv = new byte[16];
                        Arrays.fill(iv, (byte) 0);
                        iv[15] = this.lastIvByte;
                        authCiphertext = BigIntegerEncoder.encryptGcm(this.getKey(), new NonceSpec(iv), ploadBytes, aad, this.getJcaContext().provider);
                    } else {
                        throw new JoseException(LoadingHelper.unsupportedMethodMessage(enc, EncryptionConstants.SUPPORTED_ENCRYPTION_METHODS));
                    }

                    Base64Url encodedAAD = null;
                    Base64Url encodedIv = Base64Url.encode(iv);
                    Base64Url encodedCiphertext = Base64Url.encode((byte[])authCiphertext.ciphertext);
                    Base64Url encodedAuthTag = Base64Url.encode((byte[])authCiphertext.authTag);
                    return new EncryptionResult(jweHeader, encodedAAD, encodedIv, encodedCiphertext, encodedAuthTag);
                }
            }
        }
    }

    public AesJweEncrypter(final byte[] cek, byte lastIvByte) throws KeyLengthException {
        super(new SecretKeySpec(cek, "AES"));
        this.lastIvByte = lastIvByte;
    }

}
