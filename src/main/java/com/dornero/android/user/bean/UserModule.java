package com.dornero.android.user.bean;

import android.content.Intent;

/** An icon on the login page that opens one of the platform's pages. */
public class UserModule {
	public String iconName;
	public Intent intent;
}
