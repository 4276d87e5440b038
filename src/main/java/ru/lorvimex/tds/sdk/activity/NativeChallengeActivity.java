/*
 * Builds the native challenge screen from extras of the launching Intent. It inflates the layout,
 * reads the header, info text, indicator flag, button labels, the two expandable sections and two
 * logo file paths, and shows or hides each view depending on whether its extra is present. When
 * the inherited uiCustomization is set, heading, label and button styling is applied on top of the
 * plain text. The logo ImageViews are kept in fields so that onDestroy can recycle their decoded
 * bitmaps once super.onDestroy has run. The class is abstract, so a concrete subclass is what
 * actually gets launched.
 */
package ru.lorvimex.tds.sdk.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import customization.UiCustomization;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.messages.ResendChallengeFlag;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.ui.customization.SdkButtonCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkLabelCustomization;
import ru.lorvimex.tds.sdk.ui.view.ExpandableSection;
import ru.lorvimex.tds.sdk.ui.view.SdkButton;
import ru.lorvimex.tds.sdk.util.SdkUtils;

/**
 * Вторая активити запроса. Использвуется для отображения запросов в нативном интерфейсе.
 */
public abstract class NativeChallengeActivity extends ChallengeActivity {
	/**
	 * Both sections are assigned in onCreate and stay non-null afterwards, even while hidden with
	 * GONE.
	 */
	public ExpandableSection expandInformationSection;
	public ExpandableSection whyInformationSection;

	/**
	 * Assigned in onCreate and handed to recycleBitmap in onDestroy, which skips a null view.
	 */
	public ImageView bankLogo;
	public ImageView paymentSystemLogo;

	/**
	 * Styled with the SUBMIT button customization and labelled from the submitAuthenticationLabel
	 * extra; no click listener is attached in this class.
	 */
	public SdkButton submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, which would otherwise return null.
		setContentView(R.layout.challenge_native_activity);
		// The background color is taken from uiCustomization only when one is set, like the null
		// checks on uiCustomization further down.
		if (uiCustomization != null && uiCustomization.getBackgroundColor() != null) {
			findViewById(R.id.scrollView).setBackgroundColor(Color.parseColor(uiCustomization.getBackgroundColor()));
		}
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		styleToolbar();

		Intent incomingIntent = getIntent();

		// A missing extra yields null, which setText shows as an empty text view.
		String challengeInfoHeader = incomingIntent.getStringExtra("challengeInfoHeader");
		TextView challengeInfoHeaderView = findViewById(R.id.challengeInfoHeader);
		challengeInfoHeaderView.setText(challengeInfoHeader);

		String challengeInfoText = incomingIntent.getStringExtra("challengeInfoText");
		TextView challengeInfoTextView = findViewById(R.id.challengeInfoText);
		challengeInfoTextView.setText(challengeInfoText);

		String challengeInfoTextIndicatorString = incomingIntent.getStringExtra("challengeInfoTextIndicator");
		// Only the string "Y", in any letter case, shows the indicator; null, "N" or anything else
		// hides it. Calling equalsIgnoreCase on the literal avoids a NullPointerException when the
		// extra is missing.
		boolean challengeInfoTextIndicator = "Y".equalsIgnoreCase(challengeInfoTextIndicatorString);
		ImageView challengeInfoTextIndicatorView = findViewById(R.id.challengeInfoTextIndicator);
		challengeInfoTextIndicatorView.setVisibility(challengeInfoTextIndicator ? View.VISIBLE : View.GONE);

		if (uiCustomization != null) {
			SdkLabelCustomization labelCustomization = uiCustomization.getLabelCustomization();
			CharSequence text = challengeInfoHeaderView.getText();
			// Heading styling is skipped when the header text is null or the customization reports
			// no heading settings, so the default appearance stays.
			if (text != null && labelCustomization != null && !labelCustomization.isHeadingTextCustomizationEmpty()) {
				ColorStateList colorStateList = null;
				if (labelCustomization.getHeadingTextColor() != null) {
					colorStateList = ColorStateList.valueOf(Color.parseColor(labelCustomization.getHeadingTextColor()));
				}
				String fontFamily = null;
				if (labelCustomization.getHeadingTextFontName() != null) {
					fontFamily = labelCustomization.getHeadingTextFontName();
				}
				// 1 is the fallback size; a configured size above 1 is scaled like sp into pixels,
				// e.g. 18 at scaledDensity 2.0 gives 36. A configured value of 1 or less keeps the
				// fallback.
				int fontSize = 1;
				if (labelCustomization.getHeadingTextFontSize() > 1) {
					fontSize = (int) (labelCustomization.getHeadingTextFontSize() * getResources().getDisplayMetrics().scaledDensity);
				}
				// The heading is always bold, whatever the customization says.
				int textStyle = Typeface.BOLD;
				SpannableString spannableString = new SpannableString(text);
				// A null font family or color leaves that attribute of the text as it was.
				TextAppearanceSpan span = new TextAppearanceSpan(fontFamily, textStyle, fontSize, colorStateList, null);
				// The span covers the whole header, from index 0 to its length.
				spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				challengeInfoHeaderView.setText(spannableString);
			}

			// The info text is styled with the same label customization, with no null check on its
			// text.
			styleTextView(challengeInfoTextView, uiCustomization.getLabelCustomization());
		}

		submitButton = findViewById(R.id.submitAuthenticationButton);
		String submitAuthLabel = incomingIntent.getStringExtra("submitAuthenticationLabel");
		if (uiCustomization != null) {
			SdkButtonCustomization submitCustomization = uiCustomization.getButtonCustomization(UiCustomization.ButtonType.SUBMIT);
			styleTextView(submitButton, submitCustomization);
			styleButton(submitButton, submitCustomization);
		}
		// Keeps the label's casing as sent, overriding any all-caps button style.
		submitButton.setAllCaps(false);
		submitButton.setText(submitAuthLabel);

		SdkButton resendInformationButton = findViewById(R.id.resendInformationButton);
		String resendInfoLabel = incomingIntent.getStringExtra("resendInformationLabel");
		// The resend button appears only when its label has a non-whitespace character; a missing
		// or blank label hides it with GONE so it takes no space.
		if (resendInfoLabel != null && !resendInfoLabel.trim().isEmpty()) {
			if (uiCustomization != null) {
				SdkButtonCustomization resendCustomization = uiCustomization.getButtonCustomization(UiCustomization.ButtonType.RESEND);
				styleTextView(resendInformationButton, resendCustomization);
				styleButton(resendInformationButton, resendCustomization);
			}
			resendInformationButton.setAllCaps(false);
			resendInformationButton.setText(resendInfoLabel);
			// This click sends a resend request with ResendChallengeFlag.YES and no challenge data.
			resendInformationButton.setOnClickListener(this::onResendClicked);
			resendInformationButton.setVisibility(View.VISIBLE);
		} else {
			resendInformationButton.setVisibility(View.GONE);
		}

		whyInformationSection = findViewById(R.id.whyInformationSection);
		final String whyInfoLabel = incomingIntent.getStringExtra("whyInfoLabel");
		final String whyInfoText = incomingIntent.getStringExtra("whyInfoText");
		// Both label and text must be non-empty for the section to show; unlike the resend label,
		// a whitespace-only value counts as present.
		final boolean whyInfoSectionVisible = whyInfoLabel != null && !whyInfoLabel.isEmpty() && whyInfoText != null && !whyInfoText.isEmpty();
		if (whyInfoSectionVisible) {
			whyInformationSection.setButtonText(whyInfoLabel);
			whyInformationSection.setExpandableText(whyInfoText);
			whyInformationSection.setVisibility(View.VISIBLE);
		} else {
			whyInformationSection.setVisibility(View.GONE);
		}

		expandInformationSection = findViewById(R.id.expandInformationSection);
		final String expandInfoLabel = incomingIntent.getStringExtra("expandInfoLabel");
		final String expandInfoText = incomingIntent.getStringExtra("expandInfoText");
		final boolean expandInfoSectionVisible = expandInfoLabel != null && !expandInfoLabel.isEmpty() && expandInfoText != null && !expandInfoText.isEmpty();
		if (expandInfoSectionVisible) {
			expandInformationSection.setButtonText(expandInfoLabel);
			expandInformationSection.setExpandableText(expandInfoText);
			expandInformationSection.setVisibility(View.VISIBLE);
		} else {
			expandInformationSection.setVisibility(View.GONE);
		}

		// Label customization reaches both sections even when they are hidden.
		if (uiCustomization != null) {
			whyInformationSection.applyLabelCustomization(uiCustomization.getLabelCustomization());
			expandInformationSection.applyLabelCustomization(uiCustomization.getLabelCustomization());
		}

		bankLogo = findViewById(R.id.bankLogo);
		paymentSystemLogo = findViewById(R.id.paymentSystemLogo);

		// Only a null path hides the logo; any other path is decoded and the view is made visible.
		String issuerLogoFile = incomingIntent.getStringExtra("issuerLogoPath");
		if (issuerLogoFile != null) {
			// The file is decoded against a 120 dp by 120 dp target, with both dimensions passed
			// through dpToPx.
			bankLogo.setImageBitmap(SdkUtils.decodeSampledBitmap(issuerLogoFile, dpToPx(120.0F), dpToPx(120.0F)));
			bankLogo.setVisibility(View.VISIBLE);
		} else {
			bankLogo.setVisibility(View.GONE);
		}

		String psLogoFile = incomingIntent.getStringExtra("psLogoPath");
		if (psLogoFile != null) {
			paymentSystemLogo.setImageBitmap(SdkUtils.decodeSampledBitmap(psLogoFile, dpToPx(120.0F), dpToPx(120.0F)));
			paymentSystemLogo.setVisibility(View.VISIBLE);
		} else {
			paymentSystemLogo.setVisibility(View.GONE);
		}

		// Runs last, so the options menu is rebuilt after the action bar and all views are set up.
		invalidateOptionsMenu();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both logos are recycled after super.onDestroy; a view with no drawable is skipped inside
		// recycleBitmap.
		recycleBitmap(bankLogo);
		recycleBitmap(paymentSystemLogo);
	}

	public final void recycleBitmap(ImageView imageView) {
		if (imageView != null) {
			try {
				// The cast throws ClassCastException for a drawable that is not a BitmapDrawable;
				// that, like any other exception here, is logged and does not interrupt
				// destruction.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
				if (bitmapDrawable != null) {
					bitmapDrawable.getBitmap().recycle();
				}
			} catch (Exception ex) {
				Logger.log(LogLevel.ERROR, "Error recycling bitmap", ex);
			}
		}
	}

	private void onResendClicked(View v) {
		challengeCallback.submit(this, null, ResendChallengeFlag.YES, false);
	}
}
