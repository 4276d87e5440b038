/*
 * Shows a multi-select challenge: it inflates its layout, puts the challengeInfoLabel argument
 * into the label view and adds one CheckBox per NameValuePair from the challengeSelectInfo
 * argument list.
 */
package ru.lorvimex.tds.sdk.challenge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.messages.NameValuePair;

/** Фрагмент множественного выбора отображения запроса. */
public class MultiSelectFragment extends Fragment {

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState
	) {
		final View rootView = inflater.inflate(R.layout.challenge_multi_select_fragment, container, false);
		final Bundle arguments = getArguments();

		// Without arguments the inflated layout is returned as is, with no label text and no
		// boxes.
		if (arguments != null) {
			((TextView) rootView.findViewById(R.id.challengeInfoLabel)).setText(arguments.getCharSequence("challengeInfoLabel"));

			@SuppressWarnings("unchecked") List<NameValuePair> nameValuePairs = arguments.getParcelableArrayList("challengeSelectInfo");
			if (nameValuePairs != null && !nameValuePairs.isEmpty()) {
				final LinearLayout group = rootView.findViewById(R.id.challengeSelectInfoGroup);
				// Boxes are added in list order; each shows the pair's value as its text and
				// stores the pair's name as its view tag.
				for (NameValuePair nameValuePair : nameValuePairs) {
					CheckBox selectInfo = new CheckBox(rootView.getContext());
					selectInfo.setText(nameValuePair.value);
					selectInfo.setTag(nameValuePair.name);
					group.addView(selectInfo);
				}
			}
		}

		return rootView;
	}
}
