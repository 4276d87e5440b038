/*
 * Immutable holder for the six values returned through the AuthenticationRequestParameters
 * interface, each exposed by one getter without conversion.
 */
package ru.lorvimex.tds.sdk.transaction;

import api.AuthenticationRequestParameters;

public final class SdkAuthenticationRequestParameters implements AuthenticationRequestParameters {

    public final String deviceData;
    public final String sdkTransactionID;
    public final String sdkAppID;
    public final String sdkReferenceNumber;
    public final String sdkEphemeralPublicKey;    
    public final String messageVersion;

    /**
     * The arguments come in a different order from the fields: transaction id first, then device
     * data, ephemeral public key, app id, reference number and message version. Swapping two of
     * these strings still compiles, so check call sites carefully.
     */
    public SdkAuthenticationRequestParameters(final String sdkTransactionID, final String deviceData, final String sdkEphemeralPublicKey,
                               final String sdkAppID, final String sdkReferenceNumber, final String messageVersion) {
        this.deviceData = deviceData;
        this.sdkTransactionID = sdkTransactionID;
        this.sdkAppID = sdkAppID;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;
    }

    public String getDeviceData() {
        return this.deviceData;
    }

    public String getMessageVersion() {
        return this.messageVersion;
    }

    public String getSDKAppID() {
        return this.sdkAppID;
    }

    public String getSDKEphemeralPublicKey() {
        return this.sdkEphemeralPublicKey;
    }

    public String getSDKReferenceNumber() {
        return this.sdkReferenceNumber;
    }

    public String getSDKTransactionID() {
        return this.sdkTransactionID;
    }
}
