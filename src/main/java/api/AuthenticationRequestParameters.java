package api;

/**
 * The values the caller puts into the AReq.
 */
public interface AuthenticationRequestParameters {

    /**
     * Each getter supplies the AReq field of the same name.
     */
    String getDeviceData();

    String getMessageVersion();

    String getSDKAppID();

    String getSDKEphemeralPublicKey();

    String getSDKReferenceNumber();

    String getSDKTransactionID();
}
