package app.ui;

import java.util.ArrayList;

public final class JsonHelper {
    public static ArrayList parseList(String str) {
        try {
            return (ArrayList) new f4.j_2().d(str, new ObjectListToken().b);
        } catch (Exception unused) {
            return new ArrayList();
        }
    }

    public static Object parseObject(String str) {
        try {
            return new f4.j_2().c(h4.j_2.class, str);
        } catch (Exception unused) {
            return null;
        }
    }

    public static String toJson(h4.j_2 jsonMap) {
        String str = null;
        try {
            return new f4.j_2().i(jsonMap);
        } catch (Exception unused) {
            return str;
        }
    }
}
