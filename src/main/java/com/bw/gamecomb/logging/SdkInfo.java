/*
 * Holds the SDK version string in a public, changeable static field.
 */
package com.bw.gamecomb.logging;

public class SdkInfo {
	public static String version = "1.0";
}
