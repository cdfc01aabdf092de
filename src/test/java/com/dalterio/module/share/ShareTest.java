/*
 * Drives RastarShareCore.oneKeyShare under Robolectric and checks the dialog's tiles, the toasts
 * for bad input, what tapping each tile does and the outcomes delivered to one shared callback.
 * Platforms are switched off by removing ids from the app's live manifest meta-data, and install
 * adds a fake app that takes text shares. setUp resets ShadowDialog, so a test that shows no
 * dialog gets null from getLatestDialog instead of a dialog left by an earlier test.
 */
package com.dalterio.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.callback.RSShareResultCallback;
import com.dalterio.module.share.view.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String[] TILES = {"one", "two", "three", "four", "five", "six"};

    private Activity activity;
    /**
     * Each outcome in arrival order, as "success" or "fail <msg>", so a whole sequence can be
     * asserted at once.
     */
    private final List<String> results = new ArrayList<String>();
    private final RSShareResultCallback callback = new RSShareResultCallback() {
        public void onSuccess() {
            results.add("success");
        }

        public void onFail(String msg) {
            results.add("fail " + msg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowDialog.reset();
    }

    /**
     * The Bundle behind the package's application info; the tests edit it in place and expect the
     * next share to see the change.
     */
    private Bundle metaData() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    /**
     * This only removes ids: a platform passed true keeps whatever entry it has, so a removed id
     * is never put back.
     */
    private void configure(boolean wechat, boolean weibo, boolean qq) {
        Bundle meta = metaData();
        if (!wechat) meta.remove("rs_share_wechat_app_id");
        if (!weibo) meta.remove("rs_share_weibo_app_key");
        if (!qq) meta.remove("rs_share_qq_app_id");
    }

    /**
     * Idles first because the dialog is read right after; if this share shows no dialog, the
     * result is null or an earlier dialog from the same test.
     */
    private Dialog share(RastarShareParams params) {
        RastarShareCore.getInstance().oneKeyShare(activity, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static RastarShareParams page() {
        return new RastarShareParams().setTitle("T").setDescription("D").setWebpageUrl("https://example.com/u");
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** The visible tiles as "tag:text", in order. */
    private String tiles(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        for (String tile : TILES) {
            View platform = view(dialog, "rsdk_share_platform_" + tile);
            if (platform.getVisibility() == View.VISIBLE) {
                sb.append(platform.getTag()).append(':').append(((TextView) view(dialog, "rsdk_share_text_" + tile)).getText()).append(' ');
            }
        }
        return sb.toString().trim();
    }

    /**
     * Matches by tag whether the slot is visible or not, and fails the test when no slot carries
     * the tag.
     */
    private View tile(Dialog dialog, String tag) {
        for (String tile : TILES) {
            View platform = view(dialog, "rsdk_share_platform_" + tile);
            if (tag.equals(platform.getTag())) {
                return platform;
            }
        }
        throw new AssertionError("no tile " + tag);
    }

    private static String tracked() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrackHelper")) {
            sb.append(item.msg).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * The share tests treat an app as installed when a fake activity in its package accepts
     * ACTION_SEND of text/plain.
     */
    private void install(String pkg) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void shareWithParamsOrTheConfigShowsEveryPlatform() {
        Dialog dialog = share(page());
        // The default manifest has all three platform ids: wechat brings two tiles, qq two and
        // weibo one, and copy link comes last.
        assertEquals("wechat:微信 wechat_friend:朋友圈 weibo:微博 qq:QQ qq_zone:QQ空间 copy_link:复制链接", tiles(dialog));
        assertEquals("share_index", tracked());

        ShadowDialog.reset();
        // Null params take the page from the manifest's rs_share_* values; the copied text is the
        // title and the URL on two lines.
        tile(share(null), "copy_link").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ly11\nhttps://example.com/ly11", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void missingConfigOrParamsGiveAToastAndNoDialog() {
        // Three failures, in this order: a param left empty, null params with no configured title,
        // and no platform id at all; none of them opens a dialog.
        share(page().setDescription(""));
        assertEquals("RastarShareParams 配置不完整", ShadowToast.getTextOfLatestToast());
        metaData().remove("rs_share_title");
        share(null);
        assertEquals("未配置分享内容", ShadowToast.getTextOfLatestToast());
        configure(false, false, false);
        share(page());
        assertEquals("未配置对应分享参数", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tilesFollowTheConfiguredPlatforms() {
        String[][] cases = {
                {"110", "wechat:微信 wechat_friend:朋友圈 weibo:微博 copy_link:复制链接"},
                {"101", "wechat:微信 wechat_friend:朋友圈 qq:QQ qq_zone:QQ空间 copy_link:复制链接"},
                {"011", "weibo:微博 qq:QQ qq_zone:QQ空间 copy_link:复制链接"},
                {"100", "wechat:微信 wechat_friend:朋友圈 copy_link:复制链接"},
                {"010", "weibo:微博 copy_link:复制链接"},
                {"001", "qq:QQ qq_zone:QQ空间 copy_link:复制链接"},
        };
        // The full meta-data is restored before each case so earlier removals don't carry over;
        // the digits are wechat, weibo and qq, so "101" drops only the weibo tile.
        Bundle original = new Bundle(metaData());
        for (String[] c : cases) {
            metaData().putAll(original);
            configure(c[0].charAt(0) == '1', c[0].charAt(1) == '1', c[0].charAt(2) == '1');
            Dialog dialog = share(page());
            assertEquals(c[0], c[1], tiles(dialog));
            dialog.dismiss();
        }
    }

    @Test
    public void shareSuccessNotInstalledAndCancel() throws Exception {
        install("com.sina.weibo");
        tile(share(page()), "weibo").performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        // The shared text is the title, then the title in 【】 before the description, then the URL,
        // each on its own line.
        assertEquals("T\n【T】D\nhttps://example.com/u", sent.getStringExtra(Intent.EXTRA_TEXT));

        tile(share(page()), "qq").performClick();
        assertEquals("未安装QQ应用", ShadowToast.getTextOfLatestToast());

        share(page()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // One outcome per share: the weibo send succeeds at once, qq fails as not installed, and
        // the back press cancels; only the weibo share logs a done event.
        assertEquals("[success, fail 错误码：2008 错误信息：没有安装应用, fail 分享取消]", results.toString());
        assertEquals("share_index share_weibo_done share_index share_index", tracked());
    }

    @Test
    public void copyLink() {
        tile(share(page()), "copy_link").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T\nhttps://example.com/u", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板！", ShadowToast.getTextOfLatestToast());
        assertEquals("[success]", results.toString());
        assertEquals("share_index share_url_done", tracked());

        // A dialog made without any platform id keeps the layout's tiles, each tagged.
        configure(false, false, false);
        // The sixth slot acts as copy link here, so its click adds a second success through the
        // same callback.
        ShareDialog dialog = new ShareDialog(activity, page()).setCallback(callback);
        dialog.show();
        view(dialog, "rsdk_share_platform_six").performClick();
        assertEquals("[success, success]", results.toString());
    }

    @Test
    public void wechatCountsOnceOnResume() throws Exception {
        install("com.tencent.mm");
        Dialog dialog = share(page());
        // Wechat success comes on a later onResume, not on the click: a resume before the click
        // reports nothing, and two resumes after it report just one success.
        RastarShareCore.getInstance().onResume();
        tile(dialog, "wechat").performClick();
        assertEquals("[]", results.toString());
        RastarShareCore.getInstance().onResume();
        RastarShareCore.getInstance().onResume();
        assertEquals("[success]", results.toString());
        assertEquals("share_index share_weixin_done", tracked());
    }
}
