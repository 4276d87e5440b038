/*
 * Supported protocol versions as dotted strings; ChallengeRequest defaults to V2_1_0, which
 * serializes as "2.1.0".
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ProtocolVersion {

    V2_1_0("2.1.0"),
    V2_2_0("2.2.0");

    public final String strValue;

    ProtocolVersion(final String strValue) {
        this.strValue = strValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return strValue;
    }
}
