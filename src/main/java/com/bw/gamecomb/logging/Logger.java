/*
 * Both methods take a message and discard it, so logging calls produce no output.
 */
package com.bw.gamecomb.logging;

public class Logger {

	public static void info(String string) {
	}

	public static void debug(String string) {
	}

}
