/*
 * Reads a NameValuePair from a JSON object by loading it as a tree and taking a key and its text
 * value. For {"1":"Mobile"}, it gives name "1" and value "Mobile". With several keys, the loop
 * overwrites the pair, so the last entry wins; an empty object or a non-object node yields null.
 */
package ru.lorvimex.tds.sdk.parsing;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeNode;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import ru.lorvimex.tds.sdk.messages.NameValuePair;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

public class NameValueDeserializer extends JsonDeserializer<NameValuePair> {

    @Override
    public NameValuePair deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        NameValuePair nameValuePair = null;

        ObjectCodec codec = jp.getCodec();

        // A tree can only be built through the parser's codec, so without one the method stops
        // with IllegalStateException.
        if (codec == null) {
            throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
        }

        TreeNode node = codec.readTree(jp);
        if (node instanceof ObjectNode) {

            Set<Map.Entry<String, JsonNode>> entries = ((ObjectNode)node).properties();
            for (Map.Entry<String, JsonNode> entry : entries) {
                // asText turns a number such as 5 into "5", and gives an empty string for a nested
                // object or array.
                nameValuePair = new NameValuePair(entry.getKey(), entry.getValue().asText());
            }
        }

        return nameValuePair;
    }
}
