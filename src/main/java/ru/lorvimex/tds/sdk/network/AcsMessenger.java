/*
 * Carries challenge messages between the SDK and an ACS server over HTTP. A request is serialized
 * to JSON, encrypted with a shared symmetric key into a JWE string, and posted with the JOSE media
 * type. The reply body is read as text, checked for an error message, then decrypted with the same
 * key and parsed into a ChallengeResponse. Serialization, timeout and I/O failures become a
 * TransactionException with a matching ProtocolErrorCode. Error messages go out as plain JSON on
 * AsyncExecutor.executor, where failures are only logged.
 */
package ru.lorvimex.tds.sdk.network;

import okhttp3.MediaType;
import okhttp3.Response;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.crypto.SecretKey;

import ru.lorvimex.tds.sdk.async.AsyncExecutor;
import ru.lorvimex.tds.sdk.errors.ErrorResponseException;
import ru.lorvimex.tds.sdk.errors.ProtocolErrorCode;
import ru.lorvimex.tds.sdk.errors.TransactionException;
import ru.lorvimex.tds.sdk.jose.JoseCrypto;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.messages.ChallengeRequest;
import ru.lorvimex.tds.sdk.messages.ChallengeResponse;
import ru.lorvimex.tds.sdk.messages.ErrorResponse;
import ru.lorvimex.tds.sdk.messages.MessageType;

public final class AcsMessenger {

    /**
     * JOSE is used for encrypted challenge requests, and plain JSON for outgoing error messages.
     */
    public static final MediaType joseMediaType = MediaType.get("application/jose;charset=UTF-8");
    public static final MediaType jsonMediaType = MediaType.get("application/json;charset=UTF-8");

    public final HttpTransport transport;
    public final ObjectMapper serializer;

    public AcsMessenger(HttpTransport transport, ObjectMapper serializer) {
        this.transport = transport;
        this.serializer = serializer;
    }

    /**
     * The JSON is encrypted by JoseCrypto with creq.acsTransID, the key and the counter.
     * JsonProcessingException and SocketTimeoutException both extend IOException, so each has its
     * own earlier clause. A serialization failure maps to DATA_FORMAT_INVALID, a timeout to
     * TRANSACTION_TIMED_OUT, and any other I/O error to SYSTEM_CONNECTION_FAILURE.
     */
    public final Response sendCReq(String acsUrl, ChallengeRequest creq, byte sdkCounter, SecretKey key) throws TransactionException {
        try {
            final String rawCReq = serializer.writeValueAsString(creq);
            Logger.log(LogLevel.DEBUG, "CReq: " + rawCReq);
            final String jwe = JoseCrypto.encryptWithSymmetricKey(rawCReq, creq.acsTransID, key, sdkCounter);
            Logger.log(LogLevel.DEBUG, "Encrypted CReq: " + jwe);
            return transport.post(acsUrl, jwe, joseMediaType);
        } catch (JsonProcessingException e) {
            Logger.log(LogLevel.ERROR, "CReq serialization error", e);
            throw new TransactionException(ProtocolErrorCode.DATA_FORMAT_INVALID, "CReq serialization error");
        } catch (SocketTimeoutException e) {
            Logger.log(LogLevel.ERROR, "ACS timeout error", e);
            throw new TransactionException(ProtocolErrorCode.TRANSACTION_TIMED_OUT, "ACS timeout error");
        } catch (IOException e) {
            Logger.log(LogLevel.ERROR, "ACS communication error", e);
            throw new TransactionException(ProtocolErrorCode.SYSTEM_CONNECTION_FAILURE, "ACS communication error");
        }
    }

    /**
     * Returns the body text unchanged, still encrypted in the normal case. It first tries to read
     * the body as an ErrorResponse; when that works and messageType equals "Erro", it throws
     * ErrorResponseException with the description, code and detail. A body that fails to parse, or
     * parses with another type, is returned as is.
     */
    public final String readCRes(Response response) throws ErrorResponseException, TransactionException {

        // A missing response or body is reported as RECEIVED_MESSAGE_INVALID before any read is
        // tried.
        if (response == null || response.body() == null) {
            Logger.log(LogLevel.ERROR, "CRes is empty or no response from ACS");
            throw new TransactionException(ProtocolErrorCode.RECEIVED_MESSAGE_INVALID, "CRes is empty or no response from ACS");
        }

        try {
            // string() reads the whole body in one call; an I/O error here also maps to
            // RECEIVED_MESSAGE_INVALID.
            final String raw = response.body().string();

            Logger.log(LogLevel.DEBUG, "RAW CRes: " + raw);
            try {
                ErrorResponse errorResponse = serializer.readValue(raw, ErrorResponse.class);

                if (MessageType.ERROR.strValue.equals(errorResponse.messageType)) {
                    throw new ErrorResponseException(errorResponse.errorDescription, errorResponse.errorCode, errorResponse.errorDetail);
                }
            } catch (JsonProcessingException ignore) {
                // not an error message
            }
            return raw;
        } catch (IOException e) {
            Logger.log(LogLevel.ERROR, "CRes reading error", e);
            throw new TransactionException(ProtocolErrorCode.RECEIVED_MESSAGE_INVALID, "CRes reading error");
        }
    }

    /**
     * Returns at once, with no result or error for the caller; sendError runs on the executor and
     * only logs a failure as a warning.
     */
    public void sendErrorAsync(String acsUrl, ErrorResponse error) {
        AsyncExecutor.executor.execute(() -> sendError(error, acsUrl));
    }

    private void sendError(ErrorResponse errorResponse, String acsUrl) {
        try {
            String errMsg = serializer.writeValueAsString(errorResponse);
            transport.post(acsUrl, errMsg, jsonMediaType);
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING, "Error on async sending error message", e);
        }
    }

    /**
     * Runs the full send, read and decrypt cycle but only logs the decrypted reply; nothing is
     * returned, and any exception is caught and logged.
     */
    private void processCRes(String acsUrl, ChallengeRequest challengeRequest, SecretKey secretKey) {
        try {
            byte acsCount = Byte.parseByte(challengeRequest.sdkCounterStoA);
            Response response = sendCReq(acsUrl, challengeRequest, acsCount, secretKey);

            String cres = readCRes(response);
            String decryptedCres = JoseCrypto.decryptJwe(cres, secretKey);

            Logger.log(LogLevel.DEBUG, "CRes: " + decryptedCres);
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING, "Error on async sending error message", e);
        }
    }

    /**
     * Queues processCRes on the shared executor, so the caller never sees its result or errors.
     */
    public void processCResAsync(String acsUrl, ChallengeRequest challengeRequest, SecretKey secretKey) {
        Runnable runnable = () -> processCRes(acsUrl, challengeRequest, secretKey);
        AsyncExecutor.executor.execute(runnable);
    }

    /**
     * Synchronous path that sends the request, reads the raw reply, decrypts it with the same key
     * and parses it into a ChallengeResponse. ErrorResponseException and TransactionException from
     * the earlier steps propagate. A JSON parse failure of the decrypted text becomes
     * DATA_FORMAT_INVALID.
     */
    public ChallengeResponse decryptCRes(String acsUrl, ChallengeRequest challengeRequest, SecretKey secretKey) throws ErrorResponseException, TransactionException {
        // Byte.parseByte reads a decimal, so "000" gives 0 and "127" is the largest allowed. "128"
        // or a non-number throws an unchecked NumberFormatException before any request is sent.
        byte acsCounter = Byte.parseByte(challengeRequest.sdkCounterStoA);
        Response response = sendCReq(acsUrl, challengeRequest, acsCounter, secretKey);

        String cres = readCRes(response);
        String decryptedCres = JoseCrypto.decryptJwe(cres, secretKey);
        Logger.log(LogLevel.DEBUG, "CRes: " + decryptedCres);

        try {
            return serializer.readValue(decryptedCres, ChallengeResponse.class);
        } catch (JsonProcessingException e) {
            Logger.log(LogLevel.ERROR, "Error on parse JWE object", e);
            throw new TransactionException(ProtocolErrorCode.DATA_FORMAT_INVALID, "Error on parse JWE object");
        }
    }
}
