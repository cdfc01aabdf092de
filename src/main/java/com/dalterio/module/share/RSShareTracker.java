/*
 * Static helpers for analytics events. Each one passes a single fixed event name and the caller's
 * context to TrackHelper.logEvent. One event marks opening the share entry, and the others mark a
 * finished share to WeChat chat, WeChat moments, Weibo, QQ, QQ Zone, or a copied URL.
 */
package com.dalterio.module.share;

import android.content.Context;

import com.dalterio.module.track.TrackHelper;

public class RSShareTracker {

    /**
     * 分享入口打点
     */
    public static void trackShareNodeLog(Context context) {
        // Events are told apart only by these string literals. Renaming one makes later events log
        // under a different name from earlier ones.
        TrackHelper.logEvent(context, "share_index");
    }
    /**
     * 微信分享完成打点
     */
    public static void trackShareWeiXinNodeLog(Context context) {
        TrackHelper.logEvent(context, "share_weixin_done");
    }
    /**
     * 朋友圈分享完成打点
     */
    public static void trackShareWeiXinPYQNodeLog(Context context) {
        TrackHelper.logEvent(context, "share_weixinpyq_done");
    }

    /**
     * 微博分享完成打点
     */
    public static void trackShareWeiBoNodeLog(Context context) {
        TrackHelper.logEvent(context, "share_weibo_done");
    }

    /**
     * QQ分享完成打点
     */
    public static void trackShareQQNodeLog(Context context) {
        TrackHelper.logEvent(context, "share_qq_done");
    }

    /**
     * QQ空间分享完成打点
     */
    public static void trackShareQZoneNodeLog(Context context) {
        TrackHelper.logEvent(context, "share_qzone_done");
    }

    /**
     * url复制打点
     */
    public static void trackShareURLNodeLog(Context context) {
        TrackHelper.logEvent(context, "share_url_done");
    }
}
