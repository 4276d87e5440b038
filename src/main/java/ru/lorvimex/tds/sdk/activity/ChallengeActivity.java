/*
 * Abstract base screen for one challenge step. On creation it looks up the transaction's callback
 * in HandlerRegistry using the sdkTransactionId extra, registers a local broadcast receiver that
 * finishes the screen when that transaction closes, and reads optional UI customization from the
 * intent. Back, the toolbar cancel item and cancel() all end in cancel(), which tells the callback
 * before finishing. A progress overlay built from a screenshot can be shown; its flag survives
 * recreation through the saved state and is re-applied in onResume. The style helpers apply
 * colours, fonts, sizes, heights and corner radii from the customization objects to the toolbar,
 * buttons and text.
 */
package ru.lorvimex.tds.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import customization.UiCustomization;

import ru.lorvimex.tds.sdk.R;
import ru.lorvimex.tds.sdk.challenge.ChallengeCallback;
import ru.lorvimex.tds.sdk.challenge.HandlerRegistry;
import ru.lorvimex.tds.sdk.transaction.TransactionClosedListener;
import ru.lorvimex.tds.sdk.transaction.TransactionClosedReceiver;
import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;
import ru.lorvimex.tds.sdk.progress.ProgressController;
import ru.lorvimex.tds.sdk.ui.customization.SdkButtonCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkTextCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkToolbarCustomization;
import ru.lorvimex.tds.sdk.ui.customization.SdkUiCustomization;
import ru.lorvimex.tds.sdk.ui.view.SdkButton;

import screenshots.CaptureOptions;
import screenshots.Screenshots;

public abstract class ChallengeActivity extends AppCompatActivity implements TransactionClosedListener {

    /**
     * Owns the progress dialog; a new controller is made in every onCreate, and its dialog is
     * dismissed in onDestroy.
     */
    public ProgressController progressView;
    /**
     * Set once showProgress runs; saved in onSaveInstanceState and restored in onCreate, so a
     * recreated screen shows the overlay again in onResume.
     */
    public boolean showProgressView;

    public ChallengeCallback challengeCallback;
    /**
     * Null when the starting intent carries no customization, which is why every style helper
     * checks it first.
     */
    public SdkUiCustomization uiCustomization;
    public TransactionClosedReceiver closeReceiver;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressView = new ProgressController();

        // On a first launch there is no saved state, so the flag keeps its default of false.
        if (savedInstanceState != null) {
            this.showProgressView = savedInstanceState.getBoolean("showProgressView");
        }

        final Intent startingIntent = getIntent();

        final String sdkTransactionId = startingIntent.getStringExtra("sdkTransactionId");
        // A missing or blank id ends the screen before any callback lookup or receiver
        // registration.
        if (sdkTransactionId == null || sdkTransactionId.trim().isEmpty()) {
            Logger.log(LogLevel.ERROR, "Parameter 'sdkTransactionId' not specified. Finishing activity.");
            finish();
            return;
        }

        // The callback must be registered under this same id before the screen starts; without it
        // cancellation could not be reported, so the screen finishes.
        this.challengeCallback = HandlerRegistry.getHandler(sdkTransactionId);
        if (this.challengeCallback == null) {
            Logger.log(LogLevel.ERROR, "Cannot find registered challenge data callback for transaction (sdkId:"
                    + sdkTransactionId + "). Finishing activity.");
            finish();
            return;
        }

        // register broadcast receiver
        this.closeReceiver = new TransactionClosedReceiver(sdkTransactionId, ChallengeActivity.this);
        // The receiver gets every local broadcast with this action but calls onTransactionClosed
        // only when the broadcast's id equals this screen's id.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("ru.lorvimex.tds.sdk.transaction.TRANSACTION_CLOSED_ACTION"));

        this.uiCustomization = (SdkUiCustomization) startingIntent.getSerializableExtra("uiCustomization");

        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog only exists once the controller has shown it, hence the null check.
        if (progressView.dialog != null) {
            progressView.dialog.dismiss();
        }

        // Pairs with the registration done in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void showProgress() {
        this.showProgressView = true;
        // Locks the screen to its current orientation while still allowing either sensor
        // direction, so a rotation during the overlay cannot switch between portrait and
        // landscape.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The screenshot is null if capture failed and is passed on as it is.
        Bitmap screenshot = this.takeScreenshot(this);
        String progressColor = this.progressColor();
        progressView.show(this, screenshot, progressColor);
    }

    public final String progressColor(){
        // Returns the progress bar colour string, or null when the customization, its progress bar
        // part or the colour is missing; an empty colour such as "" also gives null.
        if(uiCustomization != null && uiCustomization.getProgressBarCustomization() != null) {
            if(!TextUtils.isEmpty(uiCustomization.getProgressBarCustomization().getColor())) {
                return uiCustomization.getProgressBarCustomization().getColor();
            }
        }
        return null;
    }

    public final void cancel() {
        // The callback is told first, so the transaction side learns of the cancellation before
        // the screen closes.
        this.challengeCallback.cancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation counts as a cancel rather than a plain close.
        cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.challenge_menu, menu);

        // Get the item
        final MenuItem cancelItem = menu.findItem(R.id.cancelTitleButton);
        if (cancelItem != null) {
            // The action view is cast to SdkButton, so the menu layout must supply that view type.
            final SdkButton button = (SdkButton) cancelItem.getActionView();
            button.setOnClickListener((e) -> ChallengeActivity.this.onCancelClicked(e));

            // Without toolbar customization the button keeps its menu defaults; with it, the text
            // comes from the toolbar settings and the background and text style from the CANCEL
            // button customization.
            if (uiCustomization != null && uiCustomization.getToolbarCustomization() != null) {
                final SdkToolbarCustomization customization = uiCustomization.getToolbarCustomization();
                if (customization.getButtonText() != null) {
                    button.setText(customization.getButtonText());
                }
                styleButton(button, uiCustomization.getButtonCustomization(UiCustomization.ButtonType.CANCEL));
                styleTextView(button, uiCustomization.getButtonCustomization(UiCustomization.ButtonType.CANCEL));
            }
        }

        return true;
    }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cancelTitleButton) {
            cancel();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the overlay after recreation or on return, taking a fresh screenshot of the
        // current view.
        if (this.showProgressView) {
            final Bitmap screenshot = this.takeScreenshot(this);
            String progressColor = this.progressColor();
            this.progressView.show(this, screenshot, progressColor);
        }
        // FLAG_SECURE is set on every resume; it keeps the window out of system screenshots and
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showProgressView", this.showProgressView);
    }

    private void onCancelClicked(final View view) {
        cancel();
    }

    @Override
    public void onTransactionClosed() {
        // Called by TransactionClosedReceiver for the matching transaction; it only finishes and
        // does not notify the callback.
        finish();
    }

    /**
     * Captures the view with id scrollView using the options set here; any exception, including a
     * missing view, is logged as a warning and gives null.
     */
    public final Bitmap takeScreenshot(final Activity activity) {
        try {
            CaptureOptions captureOptions = new CaptureOptions();
            captureOptions.depth = 20;
            captureOptions.step = 2;
            View scrollView = findViewById(R.id.scrollView);
            Screenshots.Capture screenCapture = new Screenshots.Capture(scrollView, captureOptions);
            return screenCapture.capture();
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING, "Unable to take screenshot of activity.");
            return null;
        }
    }

    public void styleToolbar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (uiCustomization != null && uiCustomization.getToolbarCustomization() != null) {
                final SdkToolbarCustomization customization = uiCustomization.getToolbarCustomization();
                // The header text is set first, so the text styling further down wraps the new
                // title.
                if (customization.getHeaderText() != null) {
                    actionBar.setTitle(customization.getHeaderText());
                }
                if (customization.getBackgroundColor() != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as "#12".
                    final int color = Color.parseColor(customization.getBackgroundColor());
                    actionBar.setBackgroundDrawable(new PaintDrawable(color));
                }
                if (!customization.isTextCustomizationEmpty()) {
                    // styleText wraps the title in a span and uses bold as the fallback style when
                    // the customization gives style 0.
                    actionBar.setTitle(styleText(actionBar.getTitle(), customization, Typeface.BOLD));
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void styleTextView(TextView textView, final SdkTextCustomization customization) {
        // Does nothing for a null view, a null customization or a customization that reports
        // itself empty.
        if (textView != null && customization != null && !customization.isTextCustomizationEmpty()) {
            if (customization.getTextColor() != null) {
                final int color = Color.parseColor(customization.getTextColor());
                textView.setTextColor(color);
            }

            // The size is read as scale-independent pixels; zero or a negative value leaves the
            // current size.
            if (customization.getTextFontSize() > 0) {
                float scaledPixels = customization.getTextFontSize();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledPixels);
            }

            if (customization.getTextFontName() != null) {
                // The customization's font style goes straight to Typeface.create.
                Typeface typeface = Typeface.create(customization.getTextFontName(), customization.getTextFontStyle());
                textView.setTypeface(typeface);
            }
        }
    }

    public void styleButton(SdkButton button, final SdkButtonCustomization customization) {
        if (customization != null && !customization.isEmpty()) {
            // gets the primary colour from the theme attributes
            int primaryColor;
            try {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getTheme();
                // The theme's colorPrimary is the default background; if resolving it throws, a
                // fixed grey is used.
                theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
                primaryColor = typedValue.data;
            } catch (Exception e) {
                Logger.log(LogLevel.WARNING, "Error getting colorPrimary value", e);
                primaryColor = Color.parseColor("#8F8F8F");
            }

            int normalColorValue = primaryColor;
            // A background colour in the customization overrides the theme colour.
            if (customization.getBackgroundColor() != null) {
                normalColorValue = Color.parseColor(customization.getBackgroundColor());
            }
            if (customization.getHeight() != 0) {
                // The height is converted with button.toPx before it is set; a height of zero
                // keeps the layout height.
                button.getLayoutParams().height = button.toPx(customization.getHeight());
            }

            // Both drawables are stored on the button; only the normal one is applied here.
            button.normalDrawable = new PaintDrawable(normalColorValue);
            int focusedColorValue;
            // Each shadeChannel call works on one byte of the ARGB colour, at shift 0, 8, 16 or
            // 24, and the results are ORed, so each call must contribute only its own channel's
            // bits. The three colour channels get an amount of 5 and the alpha byte gets 0.
            focusedColorValue = button.shadeChannel(normalColorValue, 5, 0);
            focusedColorValue |= button.shadeChannel(normalColorValue, 5, 8);
            focusedColorValue |= button.shadeChannel(normalColorValue, 5, 16);
            focusedColorValue |= button.shadeChannel(normalColorValue, 0, 24);
            button.focusDrawable = new PaintDrawable(focusedColorValue);
            // The corner radius goes on both drawables so the focused state keeps the same shape.
            if (customization.getCornerRadius() > 0) {
                button.normalDrawable.setCornerRadius(button.toPx(customization.getCornerRadius()));
                button.focusDrawable.setCornerRadius(button.toPx(customization.getCornerRadius()));
            }
            button.setBackground(button.normalDrawable);
        }
    }

    /**
     * Apply text customization to the given text on demand
     *
     * @param text text to be styled
     * @param customization customization to be applied
     * @param typefaceStyle  default typeface style will be used if customization doesn't provide such data
     * @return styled text
     */
    public CharSequence styleText (
            final CharSequence text,
            final SdkTextCustomization customization,
            final int typefaceStyle
    ) {

        // Returns null, not the input text, when the text or customization is null or the
        // customization is empty.
        if (text != null && customization != null && !customization.isTextCustomizationEmpty()) {
            final String typefaceName;
            final Integer textColor;
            int typefaceStyleFinal;
            int fontSize;

            if (customization.getTextColor() != null) {
                textColor = Color.parseColor(customization.getTextColor());
            } else {
                textColor = null;
            }

            if (customization.getTextFontName() != null) {
                typefaceName = customization.getTextFontName();
            } else {
                typefaceName = null;
            }

            // A style of 0 in the customization counts as not set, so the caller's typefaceStyle
            // is used; the customization therefore cannot turn a bold default back to style 0.
            if (customization.getTextFontStyle() != 0) {
                typefaceStyleFinal = customization.getTextFontStyle();
            } else {
                typefaceStyleFinal = typefaceStyle;
            }

            // Converts sp to pixels with scaledDensity: 16 with a scaledDensity of 2.0 gives 32. A
            // size of 1 or less becomes -1, which TextAppearanceSpan treats as keeping the default
            // size.
            if (customization.getTextFontSize() > 1) {
                fontSize = (int)(customization.getTextFontSize()
                        * getResources().getDisplayMetrics().scaledDensity);
            } else {
                fontSize = -1;
            }

            final SpannableString spannableString = new SpannableString(text);

            final ColorStateList textColorState
                    = (textColor == null)
                    ? null
                    : ColorStateList.valueOf(textColor);

            final TextAppearanceSpan textSpan =
                    new TextAppearanceSpan(
                            typefaceName,
                            typefaceStyleFinal,
                            fontSize,
                            textColorState,
                            null);

            // The span covers the whole text, and inclusive bounds let it extend over text
            // inserted at either end.
            spannableString.setSpan(textSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        return null;
    }

    public int dpToPx(final float dp) {
        // Converts density-independent pixels to pixels and drops the fraction: 10 dp at density
        // 1.5 gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }
}
