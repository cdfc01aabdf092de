/*
 * Checks the share configuration and content, supplies a thumbnail, then opens a ShareDialog and
 * keeps both the dialog and the caller's callback in fields. Content comes from the caller's
 * params, or from ShareConfig's title, description and URL when params is null. Every failed check
 * shows a toast and returns without opening a dialog. resumeWeiXinShare must run on the same
 * instance after share, because it reads the stored dialog and callback.
 */
package com.dalterio.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.bean.ShareConfig;
import com.dalterio.module.share.callback.RSShareResultCallback;
import com.dalterio.module.share.utils.ShareUtils;
import com.dalterio.module.share.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareManager {

    private RSShareResultCallback callback;//分享回调
    private ShareDialog shareDialog;//分享dialog

    /**
     * 一键分享
     */
    public void share(final Context context, final RastarShareParams params, RSShareResultCallback callback) {

        // Stored before any check runs, so even a rejected request replaces the callback from an
        // earlier share that resumeWeiXinShare would report to.
        this.callback = callback;

        final ShareConfig config = ShareConfig.getInstance(context);

        // Sharing is blocked only when all three platform keys are empty; any one of them being
        // set lets it continue.
        if (TextUtils.isEmpty(config.getWechatAppId()) && TextUtils.isEmpty(config.getQqAppId()) && TextUtils.isEmpty(config.getWeiboAppKey())) {
            ShareUtils.showToast(context, "未配置对应分享参数");
            return;
        }

        Drawable appIconDrawable = ShareUtils.getAppIcon(context, context.getApplicationContext().getPackageName());
        // 非位图图标（如自适应图标）无法直接取得缩略图
        final Bitmap appIconBitmap = appIconDrawable instanceof BitmapDrawable
                ? ShareUtils.compressBitmap(((BitmapDrawable) appIconDrawable).getBitmap())
                : null;

        // With caller params, title, description and URL must all be non-empty. A null bitmap is
        // filled with the app icon, and setBitmap writes it into the caller's own object.
        if (params != null) {
            if (TextUtils.isEmpty(params.getTitle()) || TextUtils.isEmpty(params.getDescription()) || TextUtils.isEmpty(params.getWebpageUrl())) {
                ShareUtils.showToast(context, "RastarShareParams 配置不完整");
                return;
            }

            if (params.getBitmap() == null) {
                if (appIconBitmap == null) {
                    ShareUtils.showToast(context, "无法获取缩略图");
                    return;
                }
                params.setBitmap(appIconBitmap);
                shareDialog = new ShareDialog(context, params);
                shareDialog.setCallback(callback).show();
            } else {
                shareDialog = new ShareDialog(context, params);
                shareDialog.setCallback(callback).show();
            }
        }

        // In the params branch every path either returns or shows a dialog, so each call creates
        // at most one dialog. Here only the config title is checked; description and URL are
        // copied even if they are empty.
        if (params == null) {
            if (TextUtils.isEmpty(config.getTitle())) {
                ShareUtils.showToast(context, "未配置分享内容");
                return;
            }

            if (appIconBitmap == null) {
                ShareUtils.showToast(context, "无法获取缩略图");
                return;
            }
            final RastarShareParams configParams = new RastarShareParams();
            configParams.setTitle(config.getTitle());
            configParams.setDescription(config.getDescription());
            configParams.setWebpageUrl(config.getWebpageUrl());
            configParams.setBitmap(appIconBitmap);
            shareDialog = new ShareDialog(context, configParams);
            shareDialog.setCallback(callback).show();
        }
    }

    /**
     * onResume 判断分享回调 微信特别处理
     */
    public void resumeWeiXinShare() {
        // All four conditions must hold: the dialog is still showing, WeChat is its chosen target,
        // and it reports authorization in progress. Success is then reported from this resume
        // alone, with no result from WeChat itself.
        if (shareDialog != null && shareDialog.isShowing() && SHARE_MEDIA.WEIXIN.equals(shareDialog.getShareMedia()) && shareDialog.isWeixinAuthorizing()) {
            if (callback != null) {
                callback.onSuccess();
            }
            // This string matches the name of an RSShareTracker method.
            shareDialog.trackEvent("trackShareWeiXinNodeLog");
            shareDialog.dismiss();
        }
    }
}
