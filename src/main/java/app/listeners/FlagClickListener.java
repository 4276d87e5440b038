package app.listeners;

import android.view.View;

import org.welverex.inetprovider.MainActivity;

/**
 * Only kind 0 has an effect: it sets MainActivity.internetToggled. Other kinds do nothing.
 */
public final class FlagClickListener implements View.OnClickListener {

    public final int kind;

    public FlagClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MainActivity.internetToggled = true;
                return;
            default:
                return;
        }
    }
}
