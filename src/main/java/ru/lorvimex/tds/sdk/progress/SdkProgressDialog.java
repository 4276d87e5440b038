/*
 * Progress dialog that draws its own layout. The title and icon are kept in fields instead of
 * being passed to the platform dialog, and each show() applies them to the custom views together
 * with an optional colour tint for the spinner. A volatile dismissed flag makes dismiss() take
 * effect once per showing, and show() records when the dialog appeared.
 */
package ru.lorvimex.tds.sdk.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.lorvimex.tds.sdk.R;

@SuppressWarnings("deprecation")
public final class SdkProgressDialog extends ProgressDialog {

    public CharSequence title;

    public Drawable icon;

    public long shownAtMillis;

    public String colorHex;
    /**
     * show() clears it and the first dismiss() sets it, so repeated dismiss calls before the next
     * show do nothing.
     */
    public volatile boolean dismissed;

    public SdkProgressDialog(final Context context, final int theme, final String colorHex) {
        super(context, theme);
        this.colorHex = colorHex;
    }

    @Override
    public void dismiss() {
        // The isShowing check skips the platform dismiss when the window never appeared or is
        // already gone.
        if (!dismissed) {
            this.dismissed = true;
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void setTitle(final CharSequence title) {
        // The title is only stored and takes effect on the next show(); calling this while the
        // dialog is visible changes nothing on screen.
        this.title = title;
    }

    @Override
    public void show() {
        dismissed = false;
        super.show();

        // Replaces the platform progress layout that super.show() installed, so the lookups below
        // target the SDK's own views.
        setContentView(R.layout.progress_dialog_layout);

        if (title != null) {
            final TextView titleView = findViewById(R.id.sdk_progress_text);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        if (icon != null) {
            final ImageView imageView = findViewById(R.id.sdk_progress_image);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(icon);
            }
        }

        if(colorHex != null){
          final ProgressBar progressBar = findViewById(R.id.sdk_progress_bar);
          if(progressBar != null){
              // MULTIPLY with the parsed colour tints the spinner; a colour that cannot be parsed
              // throws IllegalArgumentException.
              progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(this.colorHex), PorterDuff.Mode.MULTIPLY);
          }
        }

        // Wall-clock time of the most recent show.
        shownAtMillis = System.currentTimeMillis();
    }
}
