package org.welverex.inetprovider.activitys;

import android.view.View;

public final class LoadCommentsClickListener implements View.OnClickListener {
	
	public final BackMessage.LoadDialogsTask owner;
	public final String ticketId;
	
	public LoadCommentsClickListener(BackMessage.LoadDialogsTask owner, String ticketId) {
		this.owner = owner;
		this.ticketId = ticketId;
	}
	
	@Override
	public void onClick(View v) {
		// Comments load on the activity that owns the dialog-loading task, for this ticket.
		owner.outer.new LoadCommentsTask(ticketId).execute();
	}
	
}
