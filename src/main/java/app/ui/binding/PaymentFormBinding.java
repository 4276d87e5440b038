/*
 * Binds the payment form layout to typed fields: a chosen-card section, an email input section and
 * a loader button under a linear root. bind looks up each required view and its required children
 * with ViewFinder. It throws NullPointerException naming the first missing resource, and only
 * after a section's checks pass does it wrap that section in CardChoiceBinding or
 * EmailInputBinding. Child views are checked but not stored; only the section roots and the button
 * are kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import org.welverex.holinet.R;

import views.ViewFinder;

import ru.tinkoff.acquiring.sdk.smartfield.AcqTextFieldView;
import ru.tinkoff.acquiring.sdk.ui.customview.LoaderButton;

public final class PaymentFormBinding {
    public final CardChoiceBinding cardChoice;
    public final EmailInputBinding emailInput;
    public final LoaderButton loaderButton;
    public final LinearLayout root;

    public PaymentFormBinding(LinearLayout root, CardChoiceBinding cardChoice,
                              EmailInputBinding emailInput, LoaderButton loaderButton) {
        this.root = root;
        this.cardChoice = cardChoice;
        this.emailInput = emailInput;
        this.loaderButton = loaderButton;
    }

    /**
     * The view passed in must be the form's LinearLayout root, because it is cast at the end.
     * Checks run in this order: chosen card, its four children, email input, its two children,
     * loader button. The first failure stops binding, so later views are not checked.
     */
    public static PaymentFormBinding bind(View view) {
        View chosenCard = ViewFinder.find(view, R.id.chosenCard);
        if (chosenCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.chosenCard)));
        }
        // Resource ids are never 0, so 0 means every child view is present
        int missingCardChild;
        // Only the first missing child in this chain is reported; for example, with both
        // acq_card_change and cvc_container absent, the message names acq_card_change.
        if ((TextView) ViewFinder.find(chosenCard, R.id.acq_card_change) == null) {
            missingCardChild = R.id.acq_card_change;
        } else if ((TextView) ViewFinder.find(chosenCard, R.id.acq_card_choosen_item) == null) {
            missingCardChild = R.id.acq_card_choosen_item;
        } else if ((ImageView) ViewFinder.find(chosenCard, R.id.acq_card_choosen_item_logo) == null) {
            missingCardChild = R.id.acq_card_choosen_item_logo;
        } else if ((FrameLayout) ViewFinder.find(chosenCard, R.id.cvc_container) == null) {
            missingCardChild = R.id.cvc_container;
        } else {
            missingCardChild = 0;
        }
        if (missingCardChild != 0) {
            // The name comes from the section's resources; getResourceName gives the
            // package:type/entry form, which is appended to the fixed prefix.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(chosenCard.getResources().getResourceName(missingCardChild)));
        }
        CardChoiceBinding cardChoice = new CardChoiceBinding((CardView) chosenCard);
        View emailInput = ViewFinder.find(view, R.id.emailInput);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.emailInput)));
        }
        // Uses the same scheme, where 0 means present, for the receipt switch and the email text
        // field, in that order.
        int missingEmailChild;
        if ((SwitchCompat) ViewFinder.find(emailInput, R.id.acq_send_receipt_switch) == null) {
            missingEmailChild = R.id.acq_send_receipt_switch;
        } else if ((AcqTextFieldView) ViewFinder.find(emailInput, R.id.email_input) == null) {
            missingEmailChild = R.id.email_input;
        } else {
            missingEmailChild = 0;
        }
        if (missingEmailChild != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(emailInput.getResources().getResourceName(missingEmailChild)));
        }
        EmailInputBinding emailBinding = new EmailInputBinding((LinearLayout) emailInput);
        LoaderButton loaderButton = (LoaderButton) ViewFinder.find(view, R.id.loaderButton);
        if (loaderButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.loaderButton)));
        }
        // The final cast happens only after every child check has passed, so a root of another
        // type fails with ClassCastException instead of the missing-view message.
        return new PaymentFormBinding((LinearLayout) view, cardChoice, emailBinding, loaderButton);
    }
}
