/*
 * Captures the generic type List<Object> for Gson deserialization.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ObjectListToken extends TypeToken<List<Object>> {
}
