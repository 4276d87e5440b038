package prefs;

import android.content.Context;

public final class PrefsStore {
    // "z3" is the file Auth reads the saved login from
    public static void save(Context context, String key, String value) {
        // apply writes to disk asynchronously; the value is visible in memory immediately.
        context.getSharedPreferences("z3", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
