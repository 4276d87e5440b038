/*
 * Reasons a challenge can be cancelled, each written to JSON as a two-digit code through
 * @JsonValue; ChallengeRequest.challengeCancel uses this type, so BY_CARDHOLDER serializes as
 * "01".
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ChallengeCancelReason {

    BY_CARDHOLDER("01"),
    DECOUPLED_AUTH_TRANSACTION_TIMEOUT("03"),
    TRANSACTION_ERROR("06"),
    UNKNOWN("07"),
    SDK_TRANSACTION_TIMEOUT("08");

    public final String jsonValue;

    ChallengeCancelReason(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return jsonValue;
    }
}
