/*
 * Stand-in for Tencent XG push's manager; the push server is not part of this project. It issues
 * this install's token once, keeps the bound accounts and the device's tags in the preferences
 * named "xg_push", and reads a notification click from the activity's intent extra
 * "custom_content", as a click on a pushed notification would leave it.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts and tags are kept as string sets in the "xg_push" preferences. readSet copies the
 * stored set before anything changes it, since Android forbids changing the set that getStringSet
 * returns, and writeSet stores the whole set back. addTags and deleteTags merge into the stored
 * tags, setTags replaces them, and only the account calls answer a callback.
 */
public class XGPushManager {

    private static final String TAG = "XGPush";
    private static final String CLICK_EXTRA = "custom_content";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Log.i(TAG, "registered " + token);
        callback.onSuccess(token, 0);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onFail(account, 10001, "account is empty");
            return;
        }
        Set<String> accounts = readSet(context, "accounts");
        accounts.add(account);
        writeSet(context, "accounts", accounts);
        callback.onSuccess(account, 0);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        Set<String> accounts = readSet(context, "accounts");
        if (TextUtils.isEmpty(account) || !accounts.remove(account)) {
            callback.onFail(account, 10002, "account is not bound");
            return;
        }
        writeSet(context, "accounts", accounts);
        callback.onSuccess(account, 0);
    }

    public static void addTags(Context context, String operateName, Set<String> tags) {
        Set<String> current = readSet(context, "tags");
        current.addAll(tags);
        updateTags(context, operateName, current);
    }

    public static void deleteTags(Context context, String operateName, Set<String> tags) {
        Set<String> current = readSet(context, "tags");
        current.removeAll(tags);
        updateTags(context, operateName, current);
    }

    public static void setTags(Context context, String operateName, Set<String> tags) {
        updateTags(context, operateName, new HashSet<String>(tags));
    }

    private static void updateTags(Context context, String operateName, Set<String> tags) {
        writeSet(context, "tags", tags);
        Log.i(TAG, operateName + " tags " + tags);
    }

    /** The click is handed over once: the extra is taken off the intent. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(CLICK_EXTRA)) {
            return null;
        }
        String content = intent.getStringExtra(CLICK_EXTRA);
        intent.removeExtra(CLICK_EXTRA);
        return new XGPushClickedResult(content);
    }

    public static void onActivityStoped(Activity activity) {
        Log.i(TAG, "activity stopped " + activity.getClass().getName());
    }

    private static Set<String> readSet(Context context, String key) {
        return new HashSet<String>(XGPushConfig.prefs(context).getStringSet(key, new HashSet<String>()));
    }

    private static void writeSet(Context context, String key, Set<String> values) {
        XGPushConfig.prefs(context).edit().putStringSet(key, values).apply();
    }
}
