/*
 * Holds three text views, first, second and third, under a constraint layout root; the constructor
 * sets them in that order.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextPairBinding {
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final ConstraintLayout root;

    public TextPairBinding(ConstraintLayout root, TextView first,
                           TextView second, TextView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
