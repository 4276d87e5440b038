package ru.lorvimex.tds.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorvimex.tds.sdk.ui.customization.SdkLabelCustomization;

/**
 * Section with a title and a text below it; the text is hidden at first and a tap on the title
 * shows or hides it.
 */
public class ExpandableSection extends LinearLayout {

    public final TextView buttonView;
    public final TextView expandableView;

    public ExpandableSection(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        buttonView = new TextView(context);
        expandableView = new TextView(context);
        expandableView.setVisibility(View.GONE);
        buttonView.setOnClickListener(v -> expandableView.setVisibility(expandableView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        addView(buttonView);
        addView(expandableView);
    }

    public void setButtonText(final CharSequence text) {
        buttonView.setText(text);
    }

    public void setExpandableText(final CharSequence text) {
        expandableView.setText(text);
    }

    /**
     * The heading colour goes to the title, the text colour and size to the text.
     */
    public void applyLabelCustomization(final SdkLabelCustomization customization) {
        if (customization.getHeadingTextColor() != null) {
            buttonView.setTextColor(Color.parseColor(customization.getHeadingTextColor()));
        }
        if (customization.getTextColor() != null) {
            expandableView.setTextColor(Color.parseColor(customization.getTextColor()));
        }
        if (customization.getTextFontSize() > 0) {
            expandableView.setTextSize(TypedValue.COMPLEX_UNIT_SP, customization.getTextFontSize());
        }
    }
}
