/*
 * Native challenge screen where the user types an answer. onCreate bolds the label when
 * customization is present, hands it to a TextFragment in the challenge container and wires
 * submit. onStart looks up the challengeData field after super.onStart and applies the text box
 * customization to it. It does nothing if the field or the customization is missing. Submit sends
 * the field's text to the challenge callback.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.activity.NativeChallengeActivity;
import ru.lorvimex.tds.sdk.challenge.fragment.TextFragment;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;
import ru.lorvimex.tds.sdk.ui.customization.SdkTextBoxCustomization;
import ru.lorvimex.tds.sdk.ui.view.SdkEditText;

public class TextChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        CharSequence challengeInfoLabel = intent.getStringExtra("challengeInfoLabel");
        if (uiCustomization != null) {
            challengeInfoLabel = styleText(challengeInfoLabel, uiCustomization.getLabelCustomization(), Typeface.BOLD);
        }

        Fragment fragment = new TextFragment();
        Bundle args = new Bundle();
        args.putCharSequence("challengeInfoLabel", challengeInfoLabel);
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.challengeFragmentContainer, fragment)
                .commit();

        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Sends the typed text, possibly empty, and cancels only if the field or its text is missing.
     */
    private void onSubmitClicked(View v) {
        SdkEditText challengeDataTextView = findViewById(R.id.challengeData);
        // A field that is present but empty submits the empty string rather than cancelling.
        if (challengeDataTextView != null && challengeDataTextView.getText() != null) {
            showProgress();
            challengeCallback.submit(this, challengeDataTextView.getText().toString(), ResendChallengeFlag.NO, false);
        } else {
            challengeCallback.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EditText challengeEditText = findViewById(R.id.challengeData);
        if (challengeEditText != null) {
            if (uiCustomization != null && uiCustomization.getTextBoxCustomization() != null) {
                SdkTextBoxCustomization textBoxCustomization = uiCustomization.getTextBoxCustomization();
                // Colour strings go through Color.parseColor, which throws
                // IllegalArgumentException for a format it does not recognise.
                if (textBoxCustomization.getBorderColor() != null) {
                    challengeEditText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(textBoxCustomization.getBorderColor())));
                }
                // Order matters: a null background drops the underline, and a background colour
                // set on the next step replaces whatever background is left.
                if (textBoxCustomization.getDisableLine()) {
                    challengeEditText.setBackgroundDrawable(null);
                }
                if (textBoxCustomization.getBackgroundColor() != null) {
                    challengeEditText.setBackgroundColor(Color.parseColor(textBoxCustomization.getBackgroundColor()));
                }
                // Height is given in dp, and 0 leaves the layout height alone. For example, 48 at
                // density 2.0 gives 48*2+0.5 = 96.5, cast to 96 px; the added 0.5 makes the cast
                // round to nearest.
                if (textBoxCustomization.getHeight() != 0) {
                    float density = getResources().getDisplayMetrics().density;
                    challengeEditText.setHeight((int) (textBoxCustomization.getHeight() * density + 0.5f));
                }
                // Applied whenever a text box customization exists, so its input type always
                // replaces the one from the layout.
                challengeEditText.setInputType(textBoxCustomization.getInputType());
                styleTextView(challengeEditText, textBoxCustomization);
            }
        }
    }

}
