package ru.lorvimex.tds.sdk.parsing;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Writes the device data as one JSON object. The collector stores the list fields (the paired
 * Bluetooth devices, the installed packages and the 32- and 64-bit ABIs) as JSON array text; those
 * are written as arrays, every other value as a string.
 */
public class DeviceDataSerializer extends JsonSerializer<Map<String, String>> {

    /**
     * Values of these keys go out unescaped. Each must already be valid JSON array text, or the
     * whole object becomes invalid JSON.
     */
    private static final List<String> ARRAY_FIELDS = Arrays.asList("A040", "A054", "A055", "A125");

    @Override
    public void serialize(Map<String, String> data, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeStartObject();
        // Fields are written in the map's iteration order.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            gen.writeFieldName(entry.getKey());
            if (ARRAY_FIELDS.contains(entry.getKey())) {
                gen.writeRawValue(entry.getValue());
            } else {
                gen.writeString(entry.getValue());
            }
        }
        gen.writeEndObject();
    }
}
