package auth;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 or 407 once, with the credentials of the process-wide java.net.Authenticator
 * (set by Auth from the proxy page).
 */
public final class ClientAuthenticator implements okhttp3.Authenticator {

    @Override
    public final Request authenticate(Route route, Response response) {
        // A second challenge means the credentials were refused
        if (response.priorResponse() != null) {
            return null;
        }
        // A 407 selects the proxy header and requestor type; a 401 selects the server ones.
        boolean proxy = response.code() == 407;
        if (!proxy && response.code() != 401) {
            return null;
        }
        Request request = response.request();
        // Null when no default Authenticator is installed or it supplies nothing. Either way the
        // challenge goes unanswered.
        PasswordAuthentication credentials = Authenticator.requestPasswordAuthentication(
                request.url().host(), null, request.url().port(), request.url().scheme(), null, "basic",
                request.url().url(), proxy ? Authenticator.RequestorType.PROXY : Authenticator.RequestorType.SERVER);
        if (credentials == null) {
            return null;
        }
        // header() replaces any existing value, so the retried request carries only the new
        // credentials.
        return request.newBuilder()
                .header(proxy ? "Proxy-Authorization" : "Authorization",
                        Credentials.basic(credentials.getUserName(), new String(credentials.getPassword())))
                .build();
    }
}
