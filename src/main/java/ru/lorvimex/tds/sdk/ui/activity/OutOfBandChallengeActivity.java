/*
 * Native challenge screen for a verification the user completes outside the app. onCreate
 * optionally styles the info text, the additional info and the label, and hands them to an
 * OutOfBandFragment in the challenge container. The label is passed only for one protocol version.
 * The submit button carries no user data; it only reports that the user continued.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.activity.NativeChallengeActivity;
import ru.lorvimex.tds.sdk.challenge.fragment.OutOfBandFragment;
import ru.lorvimex.tds.sdk.messages.ProtocolVersion;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;

public class OutOfBandChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String messageVersion = intent.getStringExtra("messageVersion");
        CharSequence challengeInfoText = intent.getStringExtra("challengeInfoText");
        CharSequence challengeAddInfo = intent.getStringExtra("challengeAddInfo");
        CharSequence challengeInfoLabel = intent.getStringExtra("challengeInfoLabel");
        // The info text and additional info use normal weight and the label uses bold, all with
        // the same label customization.
        if (uiCustomization != null) {
            challengeInfoText = styleText(challengeInfoText, uiCustomization.getLabelCustomization(), Typeface.NORMAL);
            challengeAddInfo = styleText(challengeAddInfo, uiCustomization.getLabelCustomization(), Typeface.NORMAL);
            challengeInfoLabel = styleText(challengeInfoLabel, uiCustomization.getLabelCustomization(), Typeface.BOLD);
        }

        Fragment fragment = new OutOfBandFragment();
        Bundle args = new Bundle();
        args.putCharSequence("challengeInfoText", challengeInfoText);
        args.putCharSequence("challengeAddInfo", challengeAddInfo);
        // The label is passed only when messageVersion equals the V2_1_0 string; for any other
        // version the fragment gets no label. Calling equals on the constant keeps a null
        // messageVersion from throwing.
        if (ProtocolVersion.V2_1_0.strValue.equals(messageVersion)) {
            args.putCharSequence("challengeInfoLabel", challengeInfoLabel);
        }
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.challengeFragmentContainer, fragment)
                .commit();

        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Sends no data and sets the last flag to true, unlike the other challenge screens, which pass
     * false.
     */
    private void onSubmitClicked(View v) {
        showProgress();
        challengeCallback.submit(this, null, ResendChallengeFlag.NO, true);
    }

}
