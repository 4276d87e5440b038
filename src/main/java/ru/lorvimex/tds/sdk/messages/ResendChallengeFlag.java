/*
 * Yes or no flag that serializes as "Y" or "N"; it is the type of
 * ChallengeRequest.resendChallenge.
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ResendChallengeFlag {

    YES("Y"),
    NO("N");

    public final String jsonValue;

    ResendChallengeFlag(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return jsonValue;
    }
}
