/*
 * Transaction status values, each serialized as one letter through @JsonValue, for example
 * AUTH_SUCCESS as "Y" and CHALLENGE_REQUIRED as "C". ChallengeResponse keeps transStatus as a
 * plain string.
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransactionStatus {

    AUTH_SUCCESS("Y"),
    AUTH_DENIED("N"),
    AUTH_COULD_NOT_BE_PERFORMED("U"),
    ATTEMPTS_PERFORMED("A"),
    CHALLENGE_REQUIRED("C"),
    DECOUPLED_CHALLENGE_REQUIRED("D"),
    AUTH_REJECTED("R"),
    INFORMATIONAL("I");

    public final String jsonValue;

    TransactionStatus(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return jsonValue;
    }
}
