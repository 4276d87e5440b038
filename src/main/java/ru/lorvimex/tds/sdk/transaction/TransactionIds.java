/*
 * Holds the three transaction ids and the message version of one challenge exchange and copies
 * them into new protocol messages. A challenge request and an error response for the same exchange
 * therefore carry identical identifiers.
 */
package ru.lorvimex.tds.sdk.transaction;

import ru.lorvimex.tds.sdk.errors.ProtocolErrorCode;
import ru.lorvimex.tds.sdk.messages.ChallengeRequest;
import ru.lorvimex.tds.sdk.messages.ErrorResponse;

public class TransactionIds {
    public final String threeDSServerTransID;
    public final String acsTransID;
    public final String sdkTransID;
    public final String messageVersion;

    public TransactionIds(final String threeDSServerTransID, final String acsTransID, final String sdkTransID,
                          final String messageVersion) {
        this.threeDSServerTransID = threeDSServerTransID;
        this.acsTransID = acsTransID;
        this.sdkTransID = sdkTransID;
        this.messageVersion = messageVersion;
    }

    /**
     * Fills in only the ids and the version; the caller sets any other request fields on the
     * returned object.
     */
    public ChallengeRequest toRequest() {
        ChallengeRequest request = new ChallengeRequest();
        request.messageVersion = this.messageVersion;
        request.sdkTransID = this.sdkTransID;
        request.acsTransID = this.acsTransID;
        request.threeDSServerTransID = this.threeDSServerTransID;
        return request;
    }

    /**
     * A null protocolErrorCode throws NullPointerException when its code is read; the description
     * and detail are copied as given.
     */
    public ErrorResponse toErrorMessage(ProtocolErrorCode protocolErrorCode, String errorDescription, String errorDetail) {
        ErrorResponse response = new ErrorResponse();
        response.messageVersion = this.messageVersion;
        response.errorCode = protocolErrorCode.code;
        response.errorDescription = errorDescription;
        response.errorDetail = errorDetail;
        response.sdkTransID = this.sdkTransID;
        response.acsTransID = this.acsTransID;
        response.threeDSServerTransID = this.threeDSServerTransID;
        return response;
    }
}
