package api;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One 3-D Secure transaction: AReq parameters first, then the challenge, then close.
 */
public interface Transaction {

    AuthenticationRequestParameters getAuthenticationRequestParameters();

    /**
     * Call after the AReq parameters are taken; one receiver callback ends it.
     */
    void doChallenge(Activity activity, ChallengeParametersSource parameters, ChallengeStatusReceiver callback, int timeout);

    ProgressDialog getProgressView(Activity activity);

    void cancel();

    void close();
}
