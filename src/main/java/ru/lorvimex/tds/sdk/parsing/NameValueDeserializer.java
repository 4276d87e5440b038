package ru.lorvimex.tds.sdk.parsing;

import com.fasterxml.jackson.core.i_2;
import com.fasterxml.jackson.core.m;
import com.fasterxml.jackson.core.s_2;

import i2.q_2;

import java.util.Map;
import java.util.Set;

import ru.lorvimex.tds.sdk.messages.NameValuePair;

import u1.g_2;
import u1.j_2;
import u1.l_2;

/**
 * Reads a single-key JSON object into a NameValuePair.
 */
public class NameValueDeserializer extends j_2<NameValuePair> {

    @Override
    public NameValuePair deserialize(i_2 jp, g_2 ctxt) {
        NameValuePair nameValuePair = null;

        m codec = jp.o();

        if (codec == null) {
            throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
        }

        s_2 node = codec.a(jp);
        // Input that is not an object yields null.
        if (node instanceof q_2) {

            Set<Map.Entry<String, l_2>> entries = ((q_2)node).b.entrySet();
            // Each entry overwrites the last, so only the final key survives, and an empty object
            // yields null.
            for (Map.Entry<String, l_2> entry : entries) {
                nameValuePair = new NameValuePair(entry.getKey(), entry.getValue().c());
            }
        }

        return nameValuePair;
    }
}
