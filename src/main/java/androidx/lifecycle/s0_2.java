package androidx.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class s0_2 {

    public static void s(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
