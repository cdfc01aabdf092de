/*
 * Stand-in for the game SDK's app config: the ids the app is registered under with the SDK.
 */
package com.dalterio.msdk;

public class AppConfig {

    private final String app_id;
    private final String cch_id;
    private final String md_id;
    private final String sdk_version;

    AppConfig(String app_id, String cch_id, String md_id, String sdk_version) {
        this.app_id = app_id;
        this.cch_id = cch_id;
        this.md_id = md_id;
        this.sdk_version = sdk_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCch_id() {
        return cch_id;
    }

    public String getMd_id() {
        return md_id;
    }

    public String getSdk_version() {
        return sdk_version;
    }
}
