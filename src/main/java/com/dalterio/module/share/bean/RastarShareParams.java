/*
 * Mutable holder for one share's title, description, page URL and thumbnail, with chainable
 * setters that return the same object. ShareManager requires title, description and URL to be
 * non-empty, and it replaces a null bitmap with the compressed app icon. The string constants are
 * identifiers for share targets.
 */
package com.dalterio.module.share.bean;

import android.graphics.Bitmap;

public class RastarShareParams {

    public final static String QQ = "qq";
    public final static String QQZONE = "qq_zone";
    public final static String WECHAT = "wechat";
    public final static String WECHAT_FRIEND = "wechat_friend";
    public final static String WEIBO = "weibo";
    public final static String COPY_LINK = "copy_link";

    private String title;
    private String description;
    private String webpageUrl;
    /**
     * Null means no thumbnail was given; ShareManager then stores the app icon here.
     */
    private Bitmap bitmap;


    public RastarShareParams(String title, String description, String webpageUrl, Bitmap bitmap) {
        this.title = title;
        this.description = description;
        this.webpageUrl = webpageUrl;
        this.bitmap = bitmap;
    }
    /**
     * Leaves every field null. ShareManager builds its config-based params this way, then sets
     * each field in turn.
     */
    public RastarShareParams() {
    }

    public String getTitle() {
        return title;
    }

    public RastarShareParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public RastarShareParams setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public RastarShareParams setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RastarShareParams setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
