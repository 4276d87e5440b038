/*
 * Challenge request that AcsMessenger serializes, encrypts and posts. Version and type default to
 * "2.1.0" and "CReq" from their enums; with NON_EMPTY, null fields and empty strings or lists are
 * left out of the JSON.
 */
package ru.lorvimex.tds.sdk.messages;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ChallengeRequest {

    public String messageVersion = ProtocolVersion.V2_1_0.toString();

    public String messageType = MessageType.CREQ.toString();

    public String acsTransID;

    public String challengeDataEntry;

    public String challengeHTMLDataEntry;

    public ChallengeCancelReason challengeCancel;

    public ResendChallengeFlag resendChallenge;

    /**
     * AcsMessenger reads this with Byte.parseByte, so it must be a decimal number from -128 to
     * 127.
     */
    public String sdkCounterStoA;

    public WhitelistingFlag whilelistingDataEntry;

    public String sdkTransID;

    public List<MessageExtension> messageExtension;

    public String challengeNoEntry;

    public Boolean oobContinue;

    public String threeDSServerTransID;
}
