/*
 * Groups one card item row's icon, title and subtitle under a constraint layout root, so callers
 * skip repeated view lookups.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final ConstraintLayout root;

    /**
     * Arguments come as root, subtitle, title, icon; swapping the two TextViews still compiles.
     */
    public CardItemBinding(ConstraintLayout root, TextView subtitle, TextView title, ImageView icon) {
        this.root = root;
        this.subtitle = subtitle;
        this.title = title;
        this.icon = icon;
    }
}
