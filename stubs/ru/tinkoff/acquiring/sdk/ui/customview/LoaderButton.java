// Stand-in for the absent payment SDK.
package ru.tinkoff.acquiring.sdk.ui.customview;

import android.content.Context;
import android.widget.FrameLayout;

public class LoaderButton extends FrameLayout {

    public LoaderButton(Context context) {
        super(context);
    }
}
