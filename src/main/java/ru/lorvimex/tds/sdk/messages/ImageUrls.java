/*
 * Three image references, one per resolution tier, used for the psImage and issuerImage fields of
 * ChallengeResponse.
 */
package ru.lorvimex.tds.sdk.messages;

public class ImageUrls {

    public String medium;
    public String high;
    public String extraHigh;
}
