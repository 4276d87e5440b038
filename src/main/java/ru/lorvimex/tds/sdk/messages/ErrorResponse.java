/*
 * Error message that AcsMessenger posts as JSON and also tries to parse from raw ACS replies. Its
 * type is fixed to "Erro", and errorMessageType defaults to "CRes".
 */
package ru.lorvimex.tds.sdk.messages;

public class ErrorResponse {

    public String messageVersion;
    public final String messageType = MessageType.ERROR.toString();
    public String threeDSServerTransID;
    public String acsTransID;
    public String dsTransactionId;
    public String errorCode;
    public String errorComponent = ErrorComponent.SDK.toString();
    public String errorDescription;
    public String errorDetail;
    public String errorMessageType = MessageType.CRES.toString();
    public String sdkTransID;
}
