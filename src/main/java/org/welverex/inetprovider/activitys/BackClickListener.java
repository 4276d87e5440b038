/*
 * Any click goes back through the activity held in Auth.instance.
 */
package org.welverex.inetprovider.activitys;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		Auth.instance.onBackPressed();
	}
	
}
