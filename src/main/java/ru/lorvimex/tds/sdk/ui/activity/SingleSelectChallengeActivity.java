/*
 * Native challenge screen where the user picks one option. onCreate styles the label when
 * customization is present and gives it, with the challengeSelectInfo list from the intent, to a
 * SingleSelectFragment in the challenge container. Submit reads the checked radio button's tag and
 * sends it to the challenge callback.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.activity.NativeChallengeActivity;
import ru.lorvimex.tds.sdk.challenge.fragment.SingleSelectFragment;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;

public class SingleSelectChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        CharSequence challengeInfoLabel = intent.getStringExtra("challengeInfoLabel");
        if (uiCustomization != null) {
            challengeInfoLabel = styleText(challengeInfoLabel, uiCustomization.getLabelCustomization(), Typeface.NORMAL);
        }

        Fragment fragment = new SingleSelectFragment();
        Bundle args = new Bundle();
        args.putCharSequence("challengeInfoLabel", challengeInfoLabel);
        args.putParcelableArrayList("challengeSelectInfo", intent.getParcelableArrayListExtra("challengeSelectInfo"));
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.challengeFragmentContainer, fragment)
                .commit();

        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Sends the checked button's tag, or null when nothing is checked; it cancels only when the
     * radio group itself is absent.
     */
    private void onSubmitClicked(View v) {
        RadioGroup radioGroup = findViewById(R.id.challengeSelectInfoRadioGroup);
        if (radioGroup != null) {
            String userAnswer = null;
            int selectedId = radioGroup.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when there is no selection, so userAnswer stays
            // null and is still submitted.
            if (selectedId >= 0) {
                // The button is looked up by id across the whole activity; a null result also
                // leaves the answer null.
                RadioButton radioButton = findViewById(selectedId);
                if (radioButton != null) {
                    userAnswer = (String) radioButton.getTag();
                }
            }
            showProgress();
            challengeCallback.submit(this, userAnswer, ResendChallengeFlag.NO, false);
        } else {
            challengeCallback.cancel();
        }
    }

}
