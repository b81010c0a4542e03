/*
 * Holds the app id and key; the id becomes game_id in each login bundle.
 */
package com.dornero.android;

public class SkynetSettings {
	final String appId;
	final String appKey;

	public SkynetSettings(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
