/*
 * Extension entry with a name, an id, free-form data and a criticality flag.
 */
package ru.lorvimex.tds.sdk.messages;

public class MessageExtension {

    public String name;
    public String id;
    public Object data;
    public Boolean criticalityIndicator;
}
