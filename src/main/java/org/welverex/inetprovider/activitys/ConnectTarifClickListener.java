/*
 * Asks the user to confirm connecting the named tariff. On confirmation, it starts a
 * ChangeTarifTask for the stored id on the activity held in Tarifs.currentTarifs.
 */
package org.welverex.inetprovider.activitys;

import android.view.View;

import app.ui.DialogUtils;

public final class ConnectTarifClickListener implements View.OnClickListener {
	
	public final Tarifs.LoadTarifsTask owner;
	public final String name;
	public final String id;
	
	public ConnectTarifClickListener(Tarifs.LoadTarifsTask owner, String name, String id) {
		this.owner = owner;
		this.name = name;
		this.id = id;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showAskDialog(Tarifs.currentTarifs, "Подключить тариф: " + name + "?", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh task is built on each confirmation, because an AsyncTask instance can
				// execute only once.
				Tarifs.currentTarifs.new ChangeTarifTask(id).execute();
			}
		});
	}
	
}
