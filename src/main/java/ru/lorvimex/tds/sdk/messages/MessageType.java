package ru.lorvimex.tds.sdk.messages;

import m1.h0_2;

/**
 * ERROR is the four-letter "Erro"; readCRes compares against this exact value.
 */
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

    @h0_2
    @Override
    public String toString() {
        return strValue;
    }
}
