/*
 * Pairs an icon file name with a dialog page; Skynet builds the register module with page 2.
 */
package com.dornero.android.user.bean;

/** An icon on the login page that opens one of the login dialog's pages. */
public class UserModule {
	public String iconName;
	/** The page that LoginDialog.switchPage opens for this module. */
	public int page;

	public UserModule(String iconName, int page) {
		this.iconName = iconName;
		this.page = page;
	}
}
