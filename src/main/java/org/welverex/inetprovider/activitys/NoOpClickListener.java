/*
 * Click listener whose onClick does nothing.
 */
package org.welverex.inetprovider.activitys;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		// NOP
	}
	
}
