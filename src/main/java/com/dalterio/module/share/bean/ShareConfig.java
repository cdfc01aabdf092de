package com.dalterio.module.share.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The share settings from the app's manifest &lt;meta-data&gt;, read anew on each getInstance. A
 * platform whose id is missing gets no tile in the share dialog.
 */
public class ShareConfig {

    private final Bundle metaData;

    private ShareConfig(Bundle metaData) {
        this.metaData = metaData == null ? new Bundle() : metaData;
    }

    public static ShareConfig getInstance(Context context) {
        try {
            return new ShareConfig(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            return new ShareConfig(null);
        }
    }

    /** aapt stores a numeric value as a number, so each value is read back as text. */
    private String get(String key) {
        Object value = metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getWechatAppId() {
        return get("rs_share_wechat_app_id");
    }

    public String getQqAppId() {
        return get("rs_share_qq_app_id");
    }

    public String getWeiboAppKey() {
        return get("rs_share_weibo_app_key");
    }

    public String getTitle() {
        return get("rs_share_title");
    }

    public String getDescription() {
        return get("rs_share_description");
    }

    public String getWebpageUrl() {
        return get("rs_share_webpage_url");
    }
}
