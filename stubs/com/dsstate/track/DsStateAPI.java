// Stands in for the analytics service's tracking library: action events are only logged.
package com.dsstate.track;

import android.util.Log;

public class DsStateAPI {

    public static void onActionReportEvent(Integer eventId) {
        Log.i("DsStateAPI", "action event " + eventId);
    }
}
