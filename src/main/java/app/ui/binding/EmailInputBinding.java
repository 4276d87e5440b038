/*
 * Holds only the email section's linear layout root; PaymentFormBinding.bind verifies its children
 * first.
 */
package app.ui.binding;

import android.widget.LinearLayout;

public final class EmailInputBinding {
    public final LinearLayout root;

    public EmailInputBinding(LinearLayout root) {
        this.root = root;
    }
}
