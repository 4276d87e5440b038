/*
 * Answers java.net authentication requests with one fixed username and password given at
 * construction.
 */
package org.welverex.inetprovider.activitys;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public final class CredentialsAuthenticator extends Authenticator {
	
	public final String username;
	public final String password;
	
	public CredentialsAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}
	
	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		// Each call builds a new char array from the stored password string.
		return new PasswordAuthentication(username, password.toCharArray());
	}
	
}
