/*
 * Writes info messages to the Android log under one fixed tag.
 */
package com.bw.gamecomb.ledou.util;

import android.util.Log;

public class Logger {
	public static void info(String msg) {
		Log.i("GCSDKLEDOU", msg);
	}	
}
