/*
 * Holds five string values for one challenge: the 3DS server and ACS transaction ids, the ACS
 * reference number, the ACS signed content and the requestor app URL. Four are exposed through the
 * ChallengeParametersSource getters and the fifth through a getter of this class only. The setters
 * and the public fields write the same storage, and nothing is validated.
 */
package ru.lorvimex.tds.sdk.transaction;

import api.ChallengeParametersSource;

public final class ChallengeParameters implements ChallengeParametersSource {

    /**
     * Fields are public, so callers can skip the setters; both routes read and write these same
     * fields.
     */
    public String threeDSServerTransactionId;
    public String acsTransactionId;
    public String acsRefNumber;
    public String threeDSRequestorAppURL;
    public String acsSignedContent;

    @Override
    public String get3DSServerTransactionID() {
        return threeDSServerTransactionId;
    }

    @Override
    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    @Override
    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    @Override
    public String getAcsTransactionID() {
        return acsTransactionId;
    }

    /**
     * Not an interface method, so code that holds only a ChallengeParametersSource cannot reach
     * this value.
     */
    public String getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    /**
     * устанавливает три ds идентификатор транзакции
     *
     * @param threeDSServerTransactionID -- идентификатор транзакции
     */
    public void set3DSServerTransactionID(String threeDSServerTransactionID) {
        // No checks are made: null or empty values are stored and later returned unchanged by the
        // matching getter.
        this.threeDSServerTransactionId = threeDSServerTransactionID;
    }

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionId = acsTransactionID;
    }

    public void setThreeDSRequestorAppURL(String threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }

}
