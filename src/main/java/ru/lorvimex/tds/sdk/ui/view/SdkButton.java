package ru.lorvimex.tds.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Button of the challenge screens. ChallengeActivity.styleButton sets both backgrounds; the focus
 * one is shown while the button is pressed or focused.
 */
public class SdkButton extends Button {

    public PaintDrawable normalDrawable;
    public PaintDrawable focusDrawable;

    public SdkButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public int toPx(final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Returns the colour channel at the given bit shift, darkened by the given percent and shifted
     * back into place.
     */
    public int shadeChannel(final int color, final int percent, final int shift) {
        return ((color >>> shift) & 0xFF) * (100 - percent) / 100 << shift;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The drawables are null until the button has been styled.
        if (normalDrawable != null && focusDrawable != null) {
            setBackground(isPressed() || isFocused() ? focusDrawable : normalDrawable);
        }
    }
}
