/*
 * Shows an out-of-band challenge and swaps the activity's info text for the additional info once
 * the user comes back to the screen. The info TextView belongs to the hosting activity rather than
 * this fragment's layout, so it is looked up through getActivity. refreshUi is set in onPause,
 * saved in onSaveInstanceState and restored in onCreateView, which lets onResume tell a return
 * apart from the first display.
 */
package ru.lorvimex.tds.sdk.challenge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.lorvimex.tds.sdk.R;

/** Фрагмент Out-of-Band отображения запроса. */
public class OutOfBandFragment extends Fragment {

	public TextView infoText;
	public CharSequence addInfo;
	/**
	 * False on first display; becomes true at the first pause and survives recreation through the
	 * saved state.
	 */
	public boolean refreshUi = false;

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState
	) {
		final View rootView = inflater.inflate(R.layout.challenge_out_of_band_fragment, container, false);

		if (savedInstanceState != null) {
			refreshUi = savedInstanceState.getBoolean("refreshUi");
		}

		// The activity's challengeInfoText view must already exist, since it is looked up among
		// the activity's views.
		infoText = getActivity().findViewById(R.id.challengeInfoText);
		final Bundle arguments = getArguments();
		if (arguments != null) {
			final CharSequence challengeInfoText = arguments.getCharSequence("challengeInfoText");
			addInfo = arguments.getCharSequence("challengeAddInfo");

			infoText.setText(challengeInfoText);
			((TextView) rootView.findViewById(R.id.challengeInfoLabel)).setText(arguments.getCharSequence("challengeInfoLabel"));
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		refreshUi = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// On the first resume refreshUi is false, so the initial text stays; after any pause a
		// non-null addInfo replaces it and the indicator is hidden.
		if (refreshUi && addInfo != null) {
			infoText.setText(addInfo);
			if (getActivity() != null) {
				ImageView challengeInfoTextIndicatorView = getActivity().findViewById(R.id.challengeInfoTextIndicator);
				challengeInfoTextIndicatorView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("refreshUi", refreshUi);
	}
}
