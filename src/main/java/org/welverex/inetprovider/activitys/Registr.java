/*
 * Registration screen with login and two password fields. Its auth handler opens the Auth screen
 * and closes this one.
 */
package org.welverex.inetprovider.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.welverex.holinet.R;

public class Registr extends AppCompatActivity {
	public static Registr instance;
	/**
	 * The empty override makes the back button do nothing on this screen, so the user leaves
	 * through auth.
	 */
	@Override
	public final void onBackPressed() {
	}
	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_registr);
		instance = this;
		init();
	}
	
	public final void init() {
		EditText login = (EditText)findViewById(R.id.login);
		EditText password1 = (EditText)findViewById(R.id.password1);
		EditText password2 = (EditText)findViewById(R.id.password2);
	}
	
	public void registr(View v) {
		
	}
	
	public void auth(View v) {
		startActivity(new Intent(instance, Auth.class));
		finish();
	}
}
