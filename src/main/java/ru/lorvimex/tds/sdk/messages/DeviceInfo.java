/*
 * Device data container serialized to JSON with short keys, ordered DD, then DPNA, then SW. The
 * collected data map is written under DD through DeviceDataSerializer; unavailable data goes under
 * DPNA and security warnings under SW. Because of NON_EMPTY, each key is left out when its map or
 * list is null or empty.
 */
package ru.lorvimex.tds.sdk.messages;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import ru.lorvimex.tds.sdk.parsing.DeviceDataSerializer;

@JsonPropertyOrder({"DV", "DD", "DPNA", "SW"})
public class DeviceInfo {

    public static final String LOG_TAG = "h";

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("DD")
    @com.fasterxml.jackson.databind.annotation.JsonSerialize(using = DeviceDataSerializer.class)
    public final Map<String, String> data;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("DPNA")
    public final Map<String, String> notAvailableData;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("SW")
    public final List<String> securityWarnings;

    // Keeps the given maps and list as passed; the constructor makes no copies.
    public DeviceInfo(final Map<String,String> data,
                      final Map<String,String> notAvailableData,
                      final List<String> securityWarnings) {
        this.data = data;
        this.notAvailableData = notAvailableData;
        this.securityWarnings = securityWarnings;
    }
}
