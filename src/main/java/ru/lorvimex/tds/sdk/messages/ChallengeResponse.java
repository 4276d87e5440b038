/*
 * Decrypted challenge response that AcsMessenger.decryptCRes fills from JSON with Jackson. The
 * @Required and @Length markers state which fields are mandatory and their character bounds; the
 * three transaction IDs are exactly 36 characters, and acsCounterAtoS is exactly 3.
 */
package ru.lorvimex.tds.sdk.messages;

import java.util.ArrayList;

import ru.lorvimex.tds.sdk.annotation.Length;
import ru.lorvimex.tds.sdk.annotation.Required;

public class ChallengeResponse {

    /**
     * Five to eight characters, so "2.1.0" at five is the shortest that fits.
     */
    @Length(max = 8, min = 5)
    @Required
    public String messageVersion;

    /**
     * Exactly four characters, matching the MessageType strings such as "CRes".
     */
    @Length(max = 4, min = 4)
    @Required
    public String messageType;

    @Length(max = 36, min = 36)
    @Required
    public String threeDSServerTransID;

    @Length(max = 36, min = 36)
    @Required
    public String acsTransID;

    @Length(max = 36, min = 36)
    @Required
    public String sdkTransID;

    @Length(max = 3, min = 3)
    @Required
    public String acsCounterAtoS;

    @Required
    public String challengeCompletionInd;

    @Length(max = 256)
    public String challengeAddInfo;

    public ArrayList<MessageExtension> messageExtension;

    public String transStatus;

    @Length(max = 350)
    public String challengeInfoText;

    public String challengeInfoTextIndicator;
    public String acsUiType;
    @Length(max = 256)
    public String expandInfoText;
    /**
     * Each element is built by NameValueDeserializer from a JSON object, taking its last key as
     * name and that key's text as value.
     */
    public ArrayList<NameValuePair> challengeSelectInfo;

    @Length(max = 45)
    public String challengeInfoHeader;
    /**
     * Up to 102400 characters, far more than the 45 to 350 allowed for the text fields.
     */
    @Length(max = 102400)
    public String acsHTML;
    @Length(max = 102400)
    public String acsHTMLRefresh;
    @Length(max = 45)
    public String challengeInfoLabel;
    @Length(max = 45)
    public String whyInfoLabel;

    @Length(max = 45)
    public String resendInformationLabel;
    @Length(max = 256)
    public String whyInfoText;
    @Length(max = 45)
    public String expandInfoLabel;
    @Length(max = 45)
    public String submitAuthenticationLabel;

    public String oobContinueLabel;
    public ImageUrls psImage;
    public ImageUrls issuerImage;
}
