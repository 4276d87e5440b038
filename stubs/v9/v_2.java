// Stand-in for the absent payment SDK.
package v9;

public final class v_2 {
    /**
     * Drops the group spaces and turns a decimal comma into a point, e.g. "1 500,5" gives
     * "1500.5".
     */
    public static String a(String money) {
        return money.replaceAll("\\s", "").replace(',', '.');
    }
}
