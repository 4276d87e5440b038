package ru.lorvimex.tds.sdk.messages;

import java.util.List;
import java.util.Map;

import m1.r_2;
import m1.w;
import m1.y;

import ru.lorvimex.tds.sdk.parsing.DeviceDataSerializer;

/**
 * JSON keys appear in the order DV, DD, DPNA, SW.
 */
@y({"DV", "DD", "DPNA", "SW"})
public class DeviceInfo {

    public static final String LOG_TAG = "h";

    // Omitted from JSON when empty; written through DeviceDataSerializer under key "DD".
    @r_2(r_2.a_2.NON_EMPTY)
    @w("DD")
    @v1.f_2(using = DeviceDataSerializer.class)
    public final Map<String, String> data;

    @r_2(r_2.a_2.NON_EMPTY)
    @w("DPNA")
    public final Map<String, String> notAvailableData;

    @r_2(r_2.a_2.NON_EMPTY)
    @w("SW")
    public final List<String> securityWarnings;

    public DeviceInfo(final Map<String,String> data,
                      final Map<String,String> notAvailableData,
                      final List<String> securityWarnings) {
        this.data = data;
        this.notAvailableData = notAvailableData;
        this.securityWarnings = securityWarnings;
    }
}
