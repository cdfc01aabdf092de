/*
 * Stand-in for Tencent's GCloud voice engine. The real engine readies voice chat for the activity;
 * this one only records that it was readied.
 */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {

    private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return INSTANCE;
    }

    public int init(Context context, Activity activity) {
        Log.i("GCloudVoice", "voice engine ready for " + activity.getClass().getName());
        return 0;
    }
}
