/*
 * Builds bottom-anchored dialogs from inflated layouts that hold a LinearLayout with id container.
 * createDialog is the shared step: it turns off user cancelling, makes the window transparent,
 * sets the container height on show and on cancel, and records the dialog. The show methods fill
 * the text, wire the buttons and show the dialog, while createInputDialog returns its views
 * unwired and unshown.
 */
package app.ui;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.welverex.holinet.R;

final public class DialogUtils {
    /**
     * createDialog adds every dialog here; nothing in this class removes entries.
     */
    public static final ArrayList<AlertDialog> openDialogs = new ArrayList();

    /**
     * amount follows the input text through FloatTextWatcher and is 0 when the text does not
     * parse.
     */
    public final static class ExtendedDialogHolder {
        public AlertDialog dialog;
        public EditText input;
        public TextView head;
        public Button okButton;
        public Button cancelButton;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public float amount;
    }

    public final static class InputDialogHolder {
        public AlertDialog dialog;
        public EditText input;
        public TextView head;
        public Button okButton;
        public Button cancelButton;
    }

    /**
     * OK cancels the dialog and then calls onOk, so onOk must be non-null here.
     */
    public static void showAskDialog(AppCompatActivity context, String text, View.OnClickListener onOk) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ask, null);
        Button okButton = (Button) dialogView.findViewById(R.id.ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        TextView dialogText = (TextView) dialogView.findViewById(R.id.text);

        TextViewUtils.setHtmlText(dialogText, text);

        AlertDialog dialog = createDialog(context, dialogView);
        cancelButton.setOnClickListener(new DialogCancelClickListener(dialog,0,null));
        okButton.setOnClickListener(new PaymentMethodClickListener(dialog,0,onOk));
        dialog.show();
    }

    public static AlertDialog createDialog(AppCompatActivity context, View dialogView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        // The layout needs this container and a LayoutTransition on it. Its LayoutParams object is
        // shared by the show and cancel listeners, which change its height.
        final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.container);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        AlertDialog dialog = builder.create();

        // Back presses and outside touches then do not cancel, so the zero-height listener runs on
        // explicit cancel() calls such as the buttons make.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setOnShowListener(new WrapHeightOnShowListener(layoutParams, layout));
        dialog.setOnCancelListener(new ZeroHeightOnCancelListener(layoutParams, layout));

        openDialogs.add(dialog);
        return dialog;
    }

    /**
     * The caller must set listeners on okButton and cancelButton and call show().
     */
    public static InputDialogHolder createInputDialog(AppCompatActivity context, String headText, String hint) {
        InputDialogHolder result = new InputDialogHolder();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        result.input = (EditText) dialogView.findViewById(R.id.text);
        result.head = (TextView) dialogView.findViewById(R.id.head);
        result.okButton = (Button) dialogView.findViewById(R.id.ok);
        result.cancelButton = (Button) dialogView.findViewById(R.id.cancel);

        result.input.setHint(hint);
        TextViewUtils.setHtmlText(result.head, headText);

        result.dialog = createDialog(context, dialogView);
        return result;
    }

    static public void showMessageDialog(AppCompatActivity context, String text, View.OnClickListener onOk) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView dialogText = (TextView) dialogView.findViewById(R.id.text);
        Button okButton = (Button) dialogView.findViewById(R.id.ok);

        TextViewUtils.setHtmlText(dialogText, text);

        AlertDialog dialog = createDialog(context, dialogView);
        // Unlike showAskDialog, onOk may be null, since this listener checks it.
        okButton.setOnClickListener(new CardDeleteClickListener(dialog,0,onOk));
        dialog.show();
    }
}
