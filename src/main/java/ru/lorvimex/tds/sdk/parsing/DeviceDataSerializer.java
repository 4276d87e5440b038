package ru.lorvimex.tds.sdk.parsing;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Map;

/**
 * Writes the device data as one JSON object. The collector stores list values (for example the
 * paired Bluetooth devices or the installed packages) as JSON array text; those are written as
 * arrays, every other value as a string.
 */
public class DeviceDataSerializer extends JsonSerializer<Map<String, String>> {

    @Override
    public void serialize(Map<String, String> data, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeStartObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            gen.writeFieldName(entry.getKey());
            final TreeNode array = readArray(gen.getCodec(), entry.getValue());
            if (array != null) {
                gen.writeTree(array);
            } else {
                gen.writeString(entry.getValue());
            }
        }
        gen.writeEndObject();
    }

    /**
     * A value that does not parse as a JSON array yields null and stays a plain string.
     */
    private static TreeNode readArray(ObjectCodec codec, String value) {
        if (value == null || !value.startsWith("[")) {
            return null;
        }
        try (JsonParser parser = codec.getFactory().createParser(value)) {
            final TreeNode node = codec.readTree(parser);
            return node != null && node.isArray() && parser.nextToken() == null ? node : null;
        } catch (IOException e) {
            return null;
        }
    }
}
