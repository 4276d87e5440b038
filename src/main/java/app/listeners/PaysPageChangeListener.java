/*
 * Keeps the Pays screen's two tab buttons in step with the ViewPager. The selected page's button
 * takes R.color.app and the other takes R.color.app3, with page 0 matching paysButton and page 1
 * matching creditsButton.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import org.welverex.holinet.R;
import org.welverex.inetprovider.activitys.Pays;

public final class PaysPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final Pays pays;

    public PaysPageChangeListener(Pays pays) {
        this.pays = pays;
    }

    @Override
    public final void onPageSelected(int position) {
        pays.paysButton.setTextColor(
                pays.getColor(position == 0 ? R.color.app : R.color.app3));
        pays.creditsButton.setTextColor(
                pays.getColor(position == 1 ? R.color.app : R.color.app3));
        // Credits page is loaded once, the first time it is shown
        if (position == 1 && pays.ready) {
            // Clearing the flag before starting the task stops a later swipe back to page 1 from
            // starting another load.
            pays.ready = false;
            pays.new PaysLoadTask(1, pays.creditsPage).execute();
        }
    }
}
