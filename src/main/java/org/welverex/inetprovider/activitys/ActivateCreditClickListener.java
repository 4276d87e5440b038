/*
 * Handles a tap on a credit offer by asking the user to confirm a credit of the stored sum. On
 * confirmation, a RequestClickListener built from this listener, the code 0 and the id takes over.
 */
package org.welverex.inetprovider.activitys;

import android.view.View;

import app.listeners.RequestClickListener;

import app.ui.DialogUtils;

public final class ActivateCreditClickListener implements View.OnClickListener {
	
	public final PromysePays.PromiseLoadTask owner;
	public final String sum;
	public final String id;
	
	public ActivateCreditClickListener(PromysePays.PromiseLoadTask owner, String sum, String id) {
		this.owner = owner;
		this.sum = sum;
		this.id = id;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showAskDialog(PromysePays.instance, "Активировать кредит на сумму " + sum + "?", new RequestClickListener(this, 0, id));
	}
	
}
