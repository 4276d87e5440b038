package androidx.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener {

    /**
     * Throws ActivityNotFoundException when no installed app handles the URL.
     */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
