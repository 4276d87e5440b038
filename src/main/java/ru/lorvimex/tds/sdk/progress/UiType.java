package ru.lorvimex.tds.sdk.progress;

/**
 * Challenge screen type, read from acsUiType: "01" to "05".
 */
public enum UiType {

    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05");

    public final String value;

    UiType(final String value) {
        this.value = value;
    }

    /**
     * Throws IllegalArgumentException for any other value, including null.
     */
    public static UiType fromValue(final String value) {
        for (UiType type : values()) {
            // The stored value is the receiver, so a null argument gives false here instead of a
            // NullPointerException.
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown UI type: " + value);
    }

    /**
     * A native screen may be followed by any native screen, and an HTML screen only by HTML.
     */
    public boolean canChangeTo(final UiType type) {
        // For example, TEXT to OOB is allowed, TEXT to HTML and HTML to TEXT are not, and HTML to
        // HTML is.
        return (this == HTML) == (type == HTML);
    }
}
