/*
 * One saved login: name, password and a type, 1 for accounts entered normally or made by phone
 * registration, 2 for quick-login ones.
 */
package com.dornero.android.user.bean;

/** An account kept on the device for the login page. */
public class LedouAccounts {
	public static final int TYPE_COMMON_LOGIN_ACCOUNT = 1;
	/** Made by quick login: its generated password is shown in plain text. */
	public static final int TYPE_QUICK_LOGIN_ACCOUNT = 2;

	public String username;
	public String pwd;
	public int accountType;

	public LedouAccounts(String username, String pwd, int accountType) {
		this.username = username;
		this.pwd = pwd;
		this.accountType = accountType;
	}
}
