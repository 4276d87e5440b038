/*
 * Holds only the card view root of the chosen-card section; PaymentFormBinding.bind checks its
 * children first.
 */
package app.ui.binding;

import androidx.cardview.widget.CardView;

public final class CardChoiceBinding {
    public final CardView root;

    public CardChoiceBinding(CardView root) {
        this.root = root;
    }
}
