/*
 * Stand-in for the game SDK core and its account, pay, data and translation servers, none of
 * which are part of this project. It hands on to this project's own parts for real: the app
 * config from the manifest <meta-data>, the device ids from DeviceIdProvider and the share
 * module's onResume. Sign-in logs the device's visitor account in; billing answers unpaid unless a
 * test's own call sets it paid; the data and channel calls are logged under the tag "SJoyMSDK";
 * translation only recognises the script of a text, as no offline translator is served.
 */
package com.dalterio.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.framework.constants.ConfigKeys;
import com.dalterio.framework.device.DeviceIdProvider;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.module.googletranslate.GoogleTranslateResult;
import com.dalterio.module.share.RastarShareCore;
import com.dalterio.open.common.EncryptUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One shared instance holds the session. doInit stores the callback, clears the login, token and
 * paid flag, and posts its check to the main looper, so initialized turns true only after that
 * post has run. userLogin needs that flag, while userSwitch and userPay need the token that a
 * login or switch made. Each of these answers through the stored callback, so doInit must come
 * first. The translate calls cut codes such as "zh-CN" down to "zh" and guess a text's language
 * from its script. Kana or Hangul decide at once, and Han outranks Latin, so "ok 你好" gives zh.
 */
public class SJoyMSDK {

    private static final String TAG = "SJoyMSDK";
    private static final List<String> LANGUAGES = Arrays.asList("zh", "en", "ja", "ko");
    private static final SJoyMSDK INSTANCE = new SJoyMSDK();

    private SJoyMsdkCallback callback;
    private boolean initialized;
    private String token;
    private boolean paid;

    public static SJoyMSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new session: nobody is logged in and billing answers unpaid. Answers on the main
     * thread once the activity is up, as the SDK does after its server check.
     */
    public void doInit(final Activity activity, final String appKey, SJoyMsdkCallback callback) {
        this.callback = callback;
        initialized = false;
        token = null;
        paid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    SJoyMSDK.this.callback.onInitFail("app key is empty");
                } else if (getAppConfig(activity) == null) {
                    SJoyMSDK.this.callback.onInitFail("app config is missing");
                } else {
                    initialized = true;
                    SJoyMSDK.this.callback.onInitSuccess();
                }
            }
        });
    }

    public AppConfig getAppConfig(Activity activity) {
        Bundle meta;
        try {
            meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (meta == null || meta.get(ConfigKeys.APP_ID) == null) {
            return null;
        }
        return new AppConfig(String.valueOf(meta.get(ConfigKeys.APP_ID)), String.valueOf(meta.get(ConfigKeys.CCH_ID)),
                String.valueOf(meta.get(ConfigKeys.MD_ID)), String.valueOf(meta.get(ConfigKeys.SDK_VERSION)));
    }

    public String getSdkDev(Activity activity) {
        return DeviceIdProvider.getInstance().getDeviceId(activity);
    }

    public String getSdkMac(Activity activity) {
        return DeviceIdProvider.getInstance().getMac(activity);
    }

    public String getSdkIMEI(Activity activity) {
        return DeviceIdProvider.getInstance().getImei(activity);
    }

    public void userLogin(Activity activity) {
        if (!initialized) {
            callback.onLoginFail("sdk is not initialized");
            return;
        }
        callback.onLoginSuccess(newSession(activity));
    }

    public void userSwitch(Activity activity) {
        if (token == null) {
            callback.onUserSwitchFail("no user is logged in");
            return;
        }
        callback.onUserSwitchSuccess(newSession(activity));
    }

    /** Logs the device's visitor account in with a token made for this login. */
    private Bundle newSession(Activity activity) {
        token = EncryptUtils.encryptMD5ToString(getSdkDev(activity) + ":" + System.nanoTime()).toLowerCase();
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.TOKEN, token);
        return bundle;
    }

    public void userPay(Activity activity, HashMap<String, String> payInfo) {
        Log.i(TAG, "userPay " + payInfo);
        if (token == null) {
            callback.onPayFail("no user is logged in");
        } else if (paid) {
            callback.onPaySuccess(new Bundle());
        } else {
            callback.onPayFail("order " + payInfo.get("order_no") + " is unpaid");
        }
    }

    /** For tests only: makes the billing stand-in answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void doExitGame(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitGameSuccess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitGameFail();
                    }
                })
                .show();
    }

    public void roleCreate(HashMap<String, String> info) {
        Log.i(TAG, "roleCreate " + info);
    }

    public void roleEnterGame(HashMap<String, String> info) {
        Log.i(TAG, "roleEnterGame " + info);
    }

    public void roleUpgrade(HashMap<String, String> info) {
        Log.i(TAG, "roleUpgrade " + info);
    }

    public void submitExtendsInfo(String type, HashMap<String, String> info) {
        Log.i(TAG, "submitExtendsInfo " + type + " " + info);
    }

    public void callExtendsAPI(Bundle bundle) {
        Log.i(TAG, "callExtendsAPI " + bundle.getString("extend_api_type"));
    }

    public void openSdkCustomerService(Activity activity) {
        Log.i(TAG, "openSdkCustomerService");
    }

    public void openSdkWebPage(Activity activity, String url, String type) {
        Log.i(TAG, "openSdkWebPage " + type + " " + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void googleTranslate(String text, String source, String target, GoogleTranslateListener listener) {
        if (TextUtils.isEmpty(text)) {
            listener.onResult(new GoogleTranslateResult(1, null, "text is empty"));
            return;
        }
        String from = TextUtils.isEmpty(source) ? detect(text) : language(source);
        if (from != null && from.equals(language(target))) {
            listener.onResult(new GoogleTranslateResult(0, text, null));
        } else {
            listener.onResult(new GoogleTranslateResult(2, null, "no translator for " + from + " to " + target));
        }
    }

    public void googleDetectLanguage(String text, GoogleTranslateListener listener) {
        String language = detect(text);
        if (language == null) {
            listener.onResult(new GoogleTranslateResult(1, null, "language not detected"));
        } else {
            listener.onResult(new GoogleTranslateResult(0, language, null));
        }
    }

    public void googleCheckSupportLanguage(String text, String target, GoogleTranslateListener listener) {
        String from = detect(text);
        if (from != null && LANGUAGES.contains(language(target))) {
            listener.onResult(new GoogleTranslateResult(0, from + "|" + language(target), null));
        } else {
            listener.onResult(new GoogleTranslateResult(1, null, "language not supported"));
        }
    }

    /** "zh-CN" and "ZH" both give "zh". */
    private static String language(String code) {
        return code == null ? null : code.split("[-_]")[0].toLowerCase();
    }

    /** The language of the text's script: kana ja, Hangul ko, Han zh, Latin en. */
    private static String detect(String text) {
        String found = null;
        for (int i = 0; text != null && i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(i));
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                return "ja";
            } else if (script == Character.UnicodeScript.HANGUL) {
                return "ko";
            } else if (script == Character.UnicodeScript.HAN) {
                found = "zh";
            } else if (script == Character.UnicodeScript.LATIN && found == null) {
                found = "en";
            }
        }
        return found;
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        RastarShareCore.getInstance().onResume();
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
