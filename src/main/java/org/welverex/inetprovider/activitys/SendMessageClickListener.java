package org.welverex.inetprovider.activitys;

import android.view.View;

public final class SendMessageClickListener implements View.OnClickListener {
	
	public final BackMessage.LoadDialogsTask owner;
	public final String message;
	
	public SendMessageClickListener(BackMessage.LoadDialogsTask owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		owner.outer.new LoadCommentsTask(message).execute();
	}
	
}
