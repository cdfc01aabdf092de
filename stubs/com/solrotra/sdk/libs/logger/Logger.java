/*
 * Stand-in for the SDK's logger library: writes to the Android log under the tag "Logger".
 */
package com.solrotra.sdk.libs.logger;

import android.util.Log;

public class Logger {

    public static void i(String msg) {
        Log.i("Logger", msg);
    }
}
