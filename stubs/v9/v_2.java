// Stand-in for the absent payment SDK.
package v9;

import java.text.DecimalFormat;

public final class v_2 {
    public static DecimalFormat a;

    /**
     * Drops the group spaces and turns a decimal comma into a point, e.g. "1 500,5" gives
     * "1500.5".
     */
    public static String a(String money) {
        return money.replaceAll("\\s", "").replace(',', '.');
    }
}
