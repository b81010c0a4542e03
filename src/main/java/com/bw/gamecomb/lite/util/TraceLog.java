/*
 * Writes debug-level log lines under the tag GCSDK.
 */
package com.bw.gamecomb.lite.util;

import android.util.Log;

public class TraceLog {
    public static void log(String msg) {
        Log.d("GCSDK", msg);
    }
}
