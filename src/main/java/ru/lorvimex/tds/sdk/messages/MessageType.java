/*
 * Message type names as sent on the wire; toString and @JsonValue give the short form, so ERROR
 * becomes "Erro", the value readCRes checks for.
 */
package ru.lorvimex.tds.sdk.messages;

import com.fasterxml.jackson.annotation.JsonValue;

public enum MessageType {

    CREQ("CReq"),
    CRES("CRes"),
    AREQ("AReq"),
    ARES("ARes"),
    ERROR("Erro");

    public final String strValue;

    MessageType(final String strValue) {
        this.strValue = strValue;
    }

    @JsonValue
    @Override
    public String toString() {
        return strValue;
    }
}
