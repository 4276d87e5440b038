/*
 * Native challenge screen where the user may pick any number of options. onCreate optionally
 * styles the label with the label customization and passes it, together with the
 * challengeSelectInfo list from the intent, to a MultiSelectFragment in the challenge container.
 * It then wires the submit button. On submit the checked boxes in the fragment's group are read,
 * and their tags are joined by SdkUtils.join into one string for the challenge callback.
 */
package ru.lorvimex.tds.sdk.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.activity.NativeChallengeActivity;
import ru.lorvimex.tds.sdk.challenge.fragment.MultiSelectFragment;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;
import ru.lorvimex.tds.sdk.util.SdkUtils;

public class MultiSelectChallengeActivity extends NativeChallengeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        CharSequence challengeInfoLabel = intent.getStringExtra("challengeInfoLabel");
        // uiCustomization comes from the base activity; when it is null the label is passed on
        // unstyled.
        if (uiCustomization != null) {
            challengeInfoLabel = styleText(challengeInfoLabel, uiCustomization.getLabelCustomization(), Typeface.NORMAL);
        }

        Fragment fragment = new MultiSelectFragment();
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
     * Sends the tags of the checked boxes, or cancels when the group is absent.
     */
    public void onSubmitClicked(View v) {
        LinearLayout selectInfoGroup = findViewById(R.id.challengeSelectInfoGroup);
        if (selectInfoGroup != null) {
            ArrayList<String> userList = new ArrayList<>();
            for (int i = 0; i < selectInfoGroup.getChildCount(); i++) {
                // The cast requires every child of the group to be a CheckBox; any other view
                // there would throw ClassCastException.
                CheckBox chkBox = (CheckBox) selectInfoGroup.getChildAt(i);
                if (chkBox.isChecked()) {
                    // Tags carry the option values. Unchecked boxes are skipped, so submitting
                    // with nothing checked joins an empty list.
                    userList.add((String) chkBox.getTag());
                }
            }
            showProgress();
            challengeCallback.submit(this, SdkUtils.join(userList), ResendChallengeFlag.NO, false);
        } else {
            // A missing group means the fragment's views are not in the layout, so the challenge
            // is cancelled instead of submitted.
            challengeCallback.cancel();
        }
    }

}
