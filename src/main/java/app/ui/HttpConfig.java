package app.ui;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConfig {
    // The factory Global installs with the app's CA certificate
    public static SSLSocketFactory socketFactory() {
        // Reads the default on every call, so a later setDefaultSSLSocketFactory is reflected.
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
