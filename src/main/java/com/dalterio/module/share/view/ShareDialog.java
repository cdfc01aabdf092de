/*
 * Shows a dialog of up to six share tiles and either shares a web page through the Umeng
 * ShareAction API or copies the page's title and URL to the clipboard. createContentView inflates
 * the layout and binds the views. initData then chooses each tile's tag, text, icon and visibility
 * from the ids that ShareConfig has set. A click maps the tile's tag to a SHARE_MEDIA value or to
 * the copy action. umShareListener turns the SDK's progress and outcome into the loading overlay,
 * the caller's RSShareResultCallback, a tracking event and a dismiss. Tracking goes by reflection
 * to static methods named in trackEvent, on show and after each outcome.
 */
package com.dalterio.module.share.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotra.sdk.libs.logger.Logger;
import com.dalterio.module.share.utils.ResourceUtil;
import com.dalterio.module.share.utils.ShareUtils;
import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.bean.ShareConfig;
import com.dalterio.module.share.callback.RSShareResultCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the bound views, the share parameters and the callback as instance state, so one dialog
 * shares one RastarShareParams and cannot be retargeted.
 */
public class ShareDialog extends BaseDialog<ShareDialog> implements View.OnClickListener {

    private RastarShareParams params;
    /**
     * Also used as an Activity in shareWebPage, so it must be an Activity for any platform tile to
     * work, not only an application context.
     */
    private Context context;
    private ImageView iconClose,iconOne,iconTwo,iconThree,iconFour,iconFive,iconSix;
    private TextView  textOne, textTwo,textThree,textFour,textFive,textSix;
    private RelativeLayout platformOne,platformTwo,platformThree,platformFour,platformFive,platformSix;
    private RelativeLayout loadingLayout;
    private ShareLoadingIndicatorView loadingIndicator;
    private RSShareResultCallback shareCallback;
    /**
     * Stays null if the reflective lookup in the constructor fails; trackEvent then retries the
     * lookup on every call.
     */
    private Class<?> trackerClass;
    public ShareDialog(Context context, RastarShareParams params) {
        super(context, false);
        this.context = context;
        this.params = params;
        try {
            // A missing tracker class is only printed here and does not stop the dialog from being
            // built.
            trackerClass = Class.forName("com.dalterio.module.share.RSShareTracker");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否微信授权中
     */
    private boolean weixinAuthorizing;

    /**
     * Lets code outside the dialog read the WeChat flag that the share listener keeps.
     */
    public boolean isWeixinAuthorizing() {
        return weixinAuthorizing;
    }

    public void setWeixinAuthorizing(boolean weixinAuthorizing) {
        this.weixinAuthorizing = weixinAuthorizing;
    }

    //平台信息
    private SHARE_MEDIA shareMedia;

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * Returns this so the callback can be chained after the constructor; with no callback every
     * outcome is still tracked and the dialog still dismisses.
     */
    public ShareDialog setCallback(RSShareResultCallback callback) {
        this.shareCallback = callback;
        return this;
    }

    @Override
    public View createContentView() {
        // configurePlatforms, reached from initData, dereferences the tile fields set here, so
        // this must run before initData.
        return bindViews();
    }

    @Override
    public void initData() {
        // Only tiles are configured here; the share parameters are read later, at click time.
        configurePlatforms();
    }

    /**
     * 加载不同类型的分享入口
     */
    private void configurePlatforms() {
        // The branches cover the seven combinations with at least one non-empty id. With all three
        // empty, the tiles keep the layout's tags, texts, icons and visibility. The copy-link tile
        // is always the last visible one.
        ShareConfig config = ShareConfig.getInstance(context);
        // 全分享入口
        if(!TextUtils.isEmpty(config.getWechatAppId()) && !TextUtils.isEmpty(config.getWeiboAppKey()) && !TextUtils.isEmpty(config.getQqAppId())){
            // With all three ids present only tags are set, so each tile keeps the text and icon
            // from the layout.
            this.platformOne.setTag("wechat");
            this.platformTwo.setTag("wechat_friend");
            this.platformThree.setTag("weibo");
            this.platformFour.setTag("qq");
            this.platformFive.setTag("qq_zone");
            this.platformSix.setTag("copy_link");
        }
        //有微信微博 无qq
        else if(!TextUtils.isEmpty(config.getWechatAppId()) && !TextUtils.isEmpty(config.getWeiboAppKey()) && TextUtils.isEmpty(config.getQqAppId())){
            this.platformOne.setTag("wechat");
            this.platformTwo.setTag("wechat_friend");
            this.platformThree.setTag("weibo");
            this.platformFour.setTag("copy_link");
            // Only tile four gets new text and a new icon; tiles one to three keep the layout's,
            // and the hidden tiles five and six stay tagged from the layout.
            this.platformFive.setVisibility(View.GONE);
            this.platformSix.setVisibility(View.GONE);
            this.iconFour.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_copylink"));
            this.textFour.setText("复制链接");
            //有微信、QQ 无微博
        }else if(!TextUtils.isEmpty(config.getWechatAppId()) && TextUtils.isEmpty(config.getWeiboAppKey()) && !TextUtils.isEmpty(config.getQqAppId())){
            this.platformOne.setTag("wechat");
            this.platformTwo.setTag("wechat_friend");
            // Tiles three to five are relabelled because QQ moves up into the slots left empty by
            // Weibo.
            this.platformThree.setTag("qq");
            this.platformFour.setTag("qq_zone");
            this.platformFive.setTag("copy_link");
            this.platformSix.setVisibility(View.GONE);
            this.textThree.setText("QQ");
            this.textFour.setText("QQ空间");
            this.textFive.setText("复制链接");
            this.iconThree.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_qq"));
            this.iconFour.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_qqzone"));
            this.iconFive.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_copylink"));
        }
        //只有微博、qq
        else if(TextUtils.isEmpty(config.getWechatAppId()) && !TextUtils.isEmpty(config.getWeiboAppKey()) && !TextUtils.isEmpty(config.getQqAppId())){
            // Every visible tile is retagged and relabelled, since Weibo and QQ take slots one to
            // three ahead of copy-link.
            this.platformOne.setTag("weibo");
            this.platformTwo.setTag("qq");
            this.platformThree.setTag("qq_zone");
            this.platformFour.setTag("copy_link");
            this.platformFive.setVisibility(View.GONE);
            this.platformSix.setVisibility(View.GONE);
            this.textOne.setText("微博");
            this.textTwo.setText("QQ");
            this.textThree.setText("QQ空间");
            this.textFour.setText("复制链接");
            this.iconOne.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_weibo"));
            this.iconTwo.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_qq"));
            this.iconThree.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_qqzone"));
            this.iconFour.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_copylink"));
        }
        //只有微信
        else if(!TextUtils.isEmpty(config.getWechatAppId()) && TextUtils.isEmpty(config.getWeiboAppKey()) && TextUtils.isEmpty(config.getQqAppId())){
            this.platformOne.setTag("wechat");
            this.platformTwo.setTag("wechat_friend");
            // Tiles one and two keep the layout's text and icon; only the third tile is turned
            // into copy-link.
            this.platformThree.setTag("copy_link");
            this.platformFour.setVisibility(View.GONE);
            this.platformFive.setVisibility(View.GONE);
            this.platformSix.setVisibility(View.GONE);
            this.textThree.setText("复制链接");
            this.iconThree.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_copylink"));
        }
        //只有微博
        else if(TextUtils.isEmpty(config.getWechatAppId()) && !TextUtils.isEmpty(config.getWeiboAppKey()) && TextUtils.isEmpty(config.getQqAppId())){
            // Tile one becomes Weibo and tile two copy-link, and all the rest are hidden.
            this.platformOne.setTag("weibo");
            this.platformTwo.setTag("copy_link");
            this.platformThree.setVisibility(View.GONE);
            this.platformFour.setVisibility(View.GONE);
            this.platformFive.setVisibility(View.GONE);
            this.platformSix.setVisibility(View.GONE);
            this.textOne.setText("微博");
            this.textTwo.setText("复制链接");
            this.iconOne.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_weibo"));
            this.iconTwo.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_copylink"));

        }
        //只有qq
        else if(TextUtils.isEmpty(config.getWechatAppId()) && TextUtils.isEmpty(config.getWeiboAppKey()) && !TextUtils.isEmpty(config.getQqAppId())){
            // QQ and Qzone fill tiles one and two, with copy-link third.
            this.platformOne.setTag("qq");
            this.platformTwo.setTag("qq_zone");
            this.platformThree.setTag("copy_link");
            this.platformFour.setVisibility(View.GONE);
            this.platformFive.setVisibility(View.GONE);
            this.platformSix.setVisibility(View.GONE);
            this.textOne.setText("QQ");
            this.textTwo.setText("QQ空间");
            this.textThree.setText("复制链接");
            this.iconOne.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_qq"));
            this.iconTwo.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_qqzone"));
            this.iconThree.setImageResource(ResourceUtil.getDrawableId(context,"rsdk_plugin_share_copylink"));
        }

    }

    //绑定View
    private View bindViews() {
        // Layout and view ids are looked up by name through ResourceUtil rather than through R
        // fields; the layout is inflated with no parent.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "rsdk_plugin_share_layout"), null);

        // Every find below depends on these names matching the layout; a missing id leaves a null
        // field, and the listener setup or configurePlatforms would then throw.
        iconClose = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_close"));
        iconOne = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_one"));
        iconTwo = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_two"));
        iconThree = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_three"));
        iconFour = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_four"));
        iconFive = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_five"));
        iconSix = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_icon_six"));
        textOne = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_text_one"));
        textTwo = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_text_two"));
        textThree = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_text_three"));
        textFour = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_text_four"));
        textFive = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_text_five"));
        textSix = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_text_six"));
        platformOne = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_platform_one"));
        platformTwo = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_platform_two"));
        platformThree = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_platform_three"));
        platformFour = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_platform_four"));
        platformFive = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_platform_five"));
        platformSix = view.findViewById(ResourceUtil.getViewId(context, "rsdk_share_platform_six"));

        loadingLayout = view.findViewById(ResourceUtil.getViewId(context,"rsdk_share_bv_loading_rl"));
        loadingIndicator = view.findViewById(ResourceUtil.getViewId(context,"rsdk_share_bv_loading_avi"));
        // The loading overlay starts hidden and is shown only when umShareListener.onStart runs.
        loadingLayout.setVisibility(View.GONE);

        // All six tiles share this dialog as listener; onClick tells them apart by their tags, not
        // by their view ids.
        platformOne.setOnClickListener(this);
        platformTwo.setOnClickListener(this);
        platformThree.setOnClickListener(this);
        platformFour.setOnClickListener(this);
        platformFive.setOnClickListener(this);
        platformSix.setOnClickListener(this);
        // Touching outside the dialog does not close it, so the only ways out are the close icon,
        // a cancel such as the back key, or a finished share or copy.
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != shareCallback) {
                    // A cancel of the dialog is reported to the caller as a failure with a fixed
                    // cancel message.
                    shareCallback.onFail("分享取消");
                }
            }
        });
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses first and then reports the same cancel failure itself.
                dismiss();
                if(null != shareCallback){
                    shareCallback.onFail("分享取消");
                }
            }
        });
        return view;
    }


    /**
     * Shared by every shareWebPage call; each outcome hides the overlay and dismisses the dialog,
     * so one dialog completes at most one visible share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Records the platform and whether it is WeChat before showing the loading overlay.
            setShareMedia(platform);
            if (platform.equals(SHARE_MEDIA.WEIXIN))
                setWeixinAuthorizing(true);
            else
                setWeixinAuthorizing(false);
            Logger.i(platform.toString() + "授权开始");
            showLoading(loadingLayout,loadingIndicator);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            setWeixinAuthorizing(false);
            Logger.i(platform.toString() + "分享成功");
            // Picks the tracking method for the platform, for example WEIXIN_CIRCLE to
            // trackShareWeiXinPYQNodeLog. The default case covers platforms no tile launches, and
            // those are not tracked.
            switch (platform){
                case WEIXIN:
                    trackEvent("trackShareWeiXinNodeLog");
                    break;
                case QQ:
                    trackEvent("trackShareQQNodeLog");
                    break;
                case SINA:
                    trackEvent("trackShareWeiBoNodeLog");
                    break;
                case QZONE:
                    trackEvent("trackShareQZoneNodeLog");
                    break;
                case WEIXIN_CIRCLE:
                    trackEvent("trackShareWeiXinPYQNodeLog");
                    break;
                default: break;
            }
            // The caller is told before the overlay is hidden and the dialog dismissed.
            if(null != shareCallback){
                shareCallback.onSuccess();
            }

            hideLoading(loadingLayout,loadingIndicator);
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            setWeixinAuthorizing(false);
            Logger.i(platform.toString() + "分享失败");
            if(null != shareCallback){
                // Passes the throwable's message as it is, so the caller may get null when the
                // error has no message.
                shareCallback.onFail(t.getMessage());
            }
            hideLoading(loadingLayout,loadingIndicator);
            dismiss();
            // The literal is on the left, so a null message is simply no match. Only this exact
            // message leads to a toast naming the app to install, and QZONE shares the QQ toast.
            if("错误码：2008 错误信息：没有安装应用".equals(t.getMessage())){
                switch (platform){
                    case WEIXIN:
                        ShareUtils.showToast(context,"未安装微信应用");
                        break;
                    case QQ:
                        ShareUtils.showToast(context,"未安装QQ应用");
                        break;
                    case SINA:
                        ShareUtils.showToast(context,"未安装微博应用");
                        break;
                    case QZONE:
                        ShareUtils.showToast(context,"未安装QQ应用");
                        break;
                    case WEIXIN_CIRCLE:
                        ShareUtils.showToast(context,"未安装微信应用");
                        break;
                    default: break;
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.i(platform.toString() + "分享取消");
            // Uses the same tracking methods as onResult for each platform.
            switch (platform){
                case WEIXIN:
                    trackEvent("trackShareWeiXinNodeLog");
                    break;
                case QQ:
                    trackEvent("trackShareQQNodeLog");
                    break;
                case SINA:
                    trackEvent("trackShareWeiBoNodeLog");
                    break;
                case QZONE:
                    trackEvent("trackShareQZoneNodeLog");
                    break;
                case WEIXIN_CIRCLE:
                    trackEvent("trackShareWeiXinPYQNodeLog");
                    break;
                default: break;
            }
            // A cancel inside the platform app is reported to the caller through onSuccess, not
            // onFail.
            if(null != shareCallback){
                shareCallback.onSuccess();
            }
            hideLoading(loadingLayout,loadingIndicator);
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // Each tile's String tag comes from the layout, and configurePlatforms may change it.
        // Switching on a null String throws NullPointerException, so every tile the user can
        // click must be tagged.
        String key = (String) v.getTag();
        // Example: a tile tagged "wechat_friend" shares to WEIXIN_CIRCLE. An unknown tag falls to
        // default and does nothing, and the dialog stays open.
        switch (key){
            case "wechat":
                shareWebPage(this.params,SHARE_MEDIA.WEIXIN);
                break;
            case "wechat_friend":
                shareWebPage(this.params,SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "weibo":
                shareWebPage(this.params,SHARE_MEDIA.SINA);
                break;
            case "qq":
                shareWebPage(this.params,SHARE_MEDIA.QQ);
                break;
            case "qq_zone":
                shareWebPage(this.params,SHARE_MEDIA.QZONE);
                break;
            case "copy_link":
                copyLink(context,this.params);
                break;
            default:break;
        }
    }

    private void shareWebPage(RastarShareParams params,SHARE_MEDIA shareMedia) {
        // The page URL, title and description all come from the params given to the constructor.
        UMWeb web = new UMWeb(params.getWebpageUrl());
        web.setTitle(params.getTitle());
        // The thumbnail is built from the params bitmap and compressed as PNG.
        UMImage imageThumb = new UMImage(context,params.getBitmap());
        imageThumb.compressFormat = Bitmap.CompressFormat.PNG;
        web.setThumb(imageThumb);
        // Only Weibo gets the title in front of the description; for example, title "A" and
        // description "B" become "【A】B", while other platforms get "B".
        if(shareMedia.equals(SHARE_MEDIA.SINA)){
            web.setDescription("【"+params.getTitle()+"】"+params.getDescription());
        }else{
            web.setDescription(params.getDescription());
        }
        // The cast throws ClassCastException if the dialog was built with a context that is not an
        // Activity; the result arrives on umShareListener.
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .share();
    }


    private void copyLink(Context context,RastarShareParams params){
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and holds the title, a newline and then the URL; for example,
        // title "T" and URL "U" give "T\nU".
        ClipData clipData = ClipData.newPlainText(null,params.getTitle()+"\n"+params.getWebpageUrl());
        // If there is no clipboard service the copy is skipped, but the toast, the tracking and
        // the success callback below still run.
        if (cm != null) cm.setPrimaryClip(clipData);
        ShareUtils.showToast(context,"已复制到剪贴板！");
        trackEvent("trackShareURLNodeLog");
        if(null != shareCallback){
            shareCallback.onSuccess();
        }
        // Copying never starts the loading overlay, so there is nothing to hide before dismissing.
        dismiss();
    }


    private void showLoading(View view , ShareLoadingIndicatorView loadingIndicatorView){
        // Does nothing when either view is missing; any exception from showing or starting the
        // indicator is logged and swallowed.
        if (null == view || null == loadingIndicatorView) {
            return;
        }
        try {
            view.setVisibility(View.VISIBLE);
            loadingIndicatorView.start();
        } catch (Exception e) {
            SLog.error(e);
        }
    }

    /**
     * Changes only the container's visibility and does not call anything on the indicator, though
     * it still requires the indicator to be non-null.
     */
    private void hideLoading(View view ,ShareLoadingIndicatorView loadingIndicatorView){
        if (null == view || null == loadingIndicatorView) {
            return;
        }
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            SLog.error(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Any Throwable from the base dismiss is printed and swallowed, so the listener and
            // click paths that dismiss never throw from here.
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        // The tracking event is sent only after the base show has returned without throwing.
        super.show();
        trackEvent("trackShareNodeLog");
    }

    //通过反射调用 RSShareTracker 中的统计方法
    public void trackEvent(String eventName) {
        try {
            // Retries the class lookup when the constructor could not find it.
            if (trackerClass == null) {
                trackerClass = Class.forName("com.dalterio.module.share.RSShareTracker");
            }
            Method method = trackerClass.getMethod(eventName, Context.class);
            method.invoke(null, context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
