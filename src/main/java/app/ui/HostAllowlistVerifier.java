/*
 * Limits HTTPS hosts to a list of allowed names, and a host that matches an entry must still pass
 * the platform's default hostname check.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostAllowlistVerifier implements HostnameVerifier {
    public final ArrayList hosts;
    private final HostnameVerifier defaultVerifier;

    public HostAllowlistVerifier(ArrayList list) {
        this.hosts = list;
        this.defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Case-insensitive. ".example.com" accepts "example.com" and "api.example.com"; "example.com"
     * accepts itself and "a.example.com" but not "badexample.com". A null host or a null or empty
     * entry gives false.
     */
    private static boolean matchesHost(String host, String allowed) {
        if (host == null || allowed == null || allowed.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String a = allowed.toLowerCase(Locale.ROOT);
        if (a.startsWith(".")) {
            return h.endsWith(a) || h.equals(a.substring(1));
        }
        return h.equals(a) || h.endsWith("." + a);
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        // An empty list leaves the check to the platform's default verifier; a listed host must pass it too.
        if (this.hosts.size() > 0) {
            boolean result = false;
            // Entries are cast to String, so a non-String entry throws ClassCastException.
            for (Object object : this.hosts) {
                if (matchesHost(host, (String) object) && defaultVerifier.verify(host, session)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
        return defaultVerifier.verify(host, session);
    }
}
