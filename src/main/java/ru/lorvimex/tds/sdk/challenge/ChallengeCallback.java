package ru.lorvimex.tds.sdk.challenge;

import android.app.Activity;

import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;

/**
 * Callback of a running transaction, through which the challenge screens send the user's answer
 * or cancel.
 */
public interface ChallengeCallback {

    void cancel();

    /**
     * challengeDataEntry may be null, as in a resend with ResendChallengeFlag.YES.
     */
    void submit(Activity activity, String challengeDataEntry, ResendChallengeFlag resendChallenge, boolean oobContinue);
}
