/*
 * LoginController stores name as the saved account and passes playeid, open_id and session_id to
 * the game.
 */
package com.dornero.android.user.bean;

import com.s1.lib.internal.BaseModel;

/** The account server's reply to a login or a registration. */
public class LoginReply extends BaseModel {
	public String open_id;
	public String session_id;
	public String playeid;
	public String name;
}
