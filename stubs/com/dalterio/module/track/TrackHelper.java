/*
 * Stand-in for the SDK's event-tracking module, whose server is not part of this project. Each
 * event is logged under the tag "TrackHelper" instead of being sent.
 */
package com.dalterio.module.track;

import android.content.Context;
import android.util.Log;

public class TrackHelper {

    public static void logEvent(Context context, String eventName) {
        Log.i("TrackHelper", eventName);
    }
}
