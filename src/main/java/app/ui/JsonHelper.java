/*
 * Wraps Gson so that failures return a fallback instead of throwing: an empty list from parseList,
 * and null from parseObject and toJson.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public final class JsonHelper {
    public static ArrayList parseList(String str) {
        try {
            // The token supplies the generic element type List<Object>.
            return new Gson().fromJson(str, new ObjectListToken().getType());
        } catch (Exception unused) {
            return new ArrayList();
        }
    }

    public static Object parseObject(String str) {
        try {
            return new Gson().fromJson(str, LinkedTreeMap.class);
        } catch (Exception unused) {
            return null;
        }
    }

    public static String toJson(LinkedTreeMap jsonMap) {
        try {
            return new Gson().toJson(jsonMap);
        } catch (Exception unused) {
            return null;
        }
    }
}
