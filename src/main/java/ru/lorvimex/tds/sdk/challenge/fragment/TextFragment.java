/*
 * Shows a text challenge by inflating its layout and setting the challengeInfoLabel argument into
 * the label; without arguments the label is left untouched.
 */
package ru.lorvimex.tds.sdk.challenge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.lorvimex.tds.sdk.R;

/**
 * Фрагмент текстового отображения запроса.
 */
public class TextFragment extends Fragment {

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState
	) {
		final View rootView = inflater.inflate(R.layout.challenge_text_fragment, container, false);
		final Bundle arguments = getArguments();

		if (arguments != null) {
			// A missing key gives null, which leaves the label empty.
			final CharSequence challengeInfoLabel = arguments.getCharSequence("challengeInfoLabel");
			((TextView) rootView.findViewById(R.id.challengeInfoLabel)).setText(challengeInfoLabel);
		}

		return rootView;
	}
}
