/*
 * Pairs a linear layout root with the CardViewBinding of the card view it contains.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import cards.CardViewBinding;

public final class ReceiptBinding {
    public final CardViewBinding cardView;
    public final LinearLayout root;

    public ReceiptBinding(LinearLayout root, CardViewBinding cardView) {
        this.root = root;
        this.cardView = cardView;
    }
}
