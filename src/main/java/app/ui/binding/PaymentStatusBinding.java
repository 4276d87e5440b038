/*
 * Binds the payment status layout: icon, title, subtitle, two loader buttons and a circular
 * progress indicator under a linear root. bind nests its lookups so that missingId always holds
 * the id of the view currently being looked up. When any lookup returns null, control falls out of
 * the nesting to one shared throw that names that id. Only when all six views are found does it
 * build the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.welverex.holinet.R;

import views.ViewFinder;

import ru.tinkoff.acquiring.sdk.ui.customview.LoaderButton;

public final class PaymentStatusBinding {
    public final ImageView icon;
    public final LoaderButton mainButton;
    public final CircularProgressIndicator progress;
    public final LoaderButton secondButton;
    public final TextView subtitle;
    public final TextView title;
    public final LinearLayout root;

    public PaymentStatusBinding(LinearLayout root, ImageView icon, LoaderButton mainButton,
                                LoaderButton secondButton, TextView subtitle, TextView title,
                                CircularProgressIndicator progress) {
        this.root = root;
        this.icon = icon;
        this.mainButton = mainButton;
        this.secondButton = secondButton;
        this.subtitle = subtitle;
        this.title = title;
        this.progress = progress;
    }

    public static PaymentStatusBinding bind(View view) {
        // missingId is moved forward just before each lookup, so at the throw it names the first
        // view not found. For example, if the icon and main button are found but the second button
        // is not, it stays at the second-button id.
        int missingId = R.id.acq_payment_status_form_icon;
        ImageView icon = (ImageView) ViewFinder.find(view, R.id.acq_payment_status_form_icon);
        if (icon != null) {
            missingId = R.id.acq_payment_status_form_main_button;
            LoaderButton mainButton = (LoaderButton) ViewFinder.find(view, R.id.acq_payment_status_form_main_button);
            if (mainButton != null) {
                missingId = R.id.acq_payment_status_form_second_button;
                LoaderButton secondButton = (LoaderButton) ViewFinder.find(view, R.id.acq_payment_status_form_second_button);
                if (secondButton != null) {
                    missingId = R.id.acq_payment_status_form_subtitle;
                    TextView subtitle = (TextView) ViewFinder.find(view, R.id.acq_payment_status_form_subtitle);
                    if (subtitle != null) {
                        missingId = R.id.acq_payment_status_form_title;
                        TextView title = (TextView) ViewFinder.find(view, R.id.acq_payment_status_form_title);
                        if (title != null) {
                            missingId = R.id.acq_payment_status_formm_progress;
                            CircularProgressIndicator progress =
                                    (CircularProgressIndicator) ViewFinder.find(view, R.id.acq_payment_status_formm_progress);
                            if (progress != null) {
                                // Reached only with all six views present; the cast requires the
                                // passed view to be the LinearLayout root itself.
                                return new PaymentStatusBinding((LinearLayout) view, icon, mainButton, secondButton,
                                        subtitle, title, progress);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the id to its package:type/entry name for the exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
