/*
 * Tests UnityWrapper under Robolectric and reads every message sent to Unity from the "Unity" log
 * tag, as text of the form Object.Method("payload"). start builds the activity from an intent and
 * registers the rastar and xinge_push modules between create and the rest of the lifecycle, as a
 * game script would. It keeps the controller so a test can drive later lifecycle steps. unity
 * idles the main looper, returns what reached Unity and clears the log, so each read sees only the
 * messages since the previous one; sdkLog reads the SDK's own lines without clearing them.
 */
package com.syrino.ly11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import com.dalterio.module.share.RastarShareCore;
import com.dalterio.module.share.callback.RSShareResultCallback;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityWrapperTest {

    /**
     * Controller of the newest activity from start; lifecycleReachesTheSdkAndTheShareModule drives
     * it further.
     */
    private ActivityController<UnityWrapper> controller;

    /** Starts UnityWrapper as Android does, with the Unity modules registered as a game script does. */
    private UnityWrapper start(Intent intent) {
        // Registration comes after create and before start; onlyRegisteredModulesReachUnity shows
        // that a message for an unregistered name is dropped.
        controller = Robolectric.buildActivity(UnityWrapper.class, intent).create();
        UnityWrapper activity = controller.get();
        activity.setUnityWrapper("rastar", "RastarSDK", "OnRastar");
        activity.setUnityWrapper("xinge_push", "XinGePush", "OnPush");
        controller.start().postCreate(null).resume().visible();
        return activity;
    }

    private UnityWrapper start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), UnityWrapper.class));
    }

    /** The messages that reached Unity, in order, and forgets them. */
    private static List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        // This also clears the SJoyMSDK lines, so sdkLog afterwards sees only what was logged
        // since this read.
        ShadowLog.clear();
        return messages;
    }

    /**
     * Returns only the newest message, and throws IndexOutOfBoundsException when nothing reached
     * Unity.
     */
    private static String last() {
        List<String> messages = unity();
        return messages.get(messages.size() - 1);
    }

    /**
     * Joins the lines logged under SJoyMSDK, one per line; tests look for fragments with contains.
     */
    private static String sdkLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SJoyMSDK")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void startInitsTheSdkAndSetsCutoutMode() {
        UnityWrapper activity = start();
        assertEquals(Arrays.asList("RastarSDK.OnRastar(\"init_success\")"), unity());
        // 0 means init succeeded; other tests show -1 while init is pending and 1 after a failed
        // init.
        assertEquals(0, activity.rastarGetInitState());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void initStateIsPendingUntilTheSdkAnswers() {
        // No modules are registered and the looper is not idled, so the init answer has not
        // arrived yet.
        UnityWrapper activity = Robolectric.buildActivity(UnityWrapper.class).create().get();
        assertEquals(-1, activity.rastarGetInitState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.rastarGetInitState());
    }

    @Test
    public void onlyRegisteredModulesReachUnity() {
        UnityWrapper activity = start();
        unity();
        // An unknown module name drops the message, and registering "rastar" again replaces its
        // target object and method.
        activity.invokeUnity("unknown", "dropped");
        activity.setUnityWrapper("rastar", "Other", "OnOther");
        activity.invokeUnity("rastar", "sent");
        assertEquals(Arrays.asList("Other.OnOther(\"sent\")"), unity());
    }

    @Test
    public void loginSwitchAndLogout() throws Exception {
        UnityWrapper activity = Robolectric.buildActivity(UnityWrapper.class).create().get();
        activity.setUnityWrapper("rastar", "RastarSDK", "OnRastar");
        // This login is made before the looper has run the init answer, and it reports login_fail.
        activity.rastarUserLogin();
        assertTrue(unity().get(0).contains("login_fail|"));

        activity = start();
        unity();
        activity.rastarUserSwitch();
        assertTrue(last().contains("user_switch_fail|"));
        activity.rastarUserLogin();
        String login = last();
        // A successful login carries a 32-digit hex user id after the pipe, and a switch must give
        // a different one.
        assertTrue(login, login.matches("RastarSDK.OnRastar\\(\"login_success\\|[0-9a-f]{32}\"\\)"));
        activity.rastarUserSwitch();
        String switched = last();
        assertTrue(switched.contains("user_switch_success|"));
        assertNotEquals(login.substring(login.indexOf('|')), switched.substring(switched.indexOf('|')));

        // The SDK's account screen logs out through the callback UnityWrapper handed it.
        Field field = SJoyMSDK.class.getDeclaredField("callback");
        field.setAccessible(true);
        ((SJoyMsdkCallback) field.get(SJoyMSDK.getInstance())).onLogoutSuccess();
        List<String> messages = unity();
        assertTrue(messages.get(0).contains("\"logout_success\""));
        assertTrue(messages.get(1).contains("login_success|"));
    }

    @Test
    public void payIsUnpaidUnlessSetPaid() {
        UnityWrapper activity = start();
        activity.rastarPay("6", "o1", "gems", "ext", "r1", "hero", "10", "s1", "one");
        // Paying before login fails with "no user"; after login an order stays unpaid until
        // setPaid(true), and the fourth argument reaches the SDK as order_ext.
        assertTrue(last().contains("pay_fail|no user"));
        activity.rastarUserLogin();
        activity.rastarPay("6", "o1", "gems", "ext", "r1", "hero", "10", "s1", "one");
        assertTrue(sdkLog().contains("order_ext=ext"));
        assertTrue(last().contains("pay_fail|order o1 is unpaid"));
        SJoyMSDK.getInstance().setPaid(true);
        activity.rastarPay("6", "o2", "gems", "ext", "r1", "hero", "10", "s1", "one");
        assertTrue(last().contains("\"pay_success\""));
    }

    @Test
    public void exitDeclined() {
        UnityWrapper activity = start();
        unity();
        // Exit asks for confirmation in an AlertDialog; the negative button sends exit_game_fail
        // and nothing more.
        activity.rastarExitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("RastarSDK.OnRastar(\"exit_game_fail\")"), unity());
    }

    @Test
    public void roleDataReportsAndExtendedApis() {
        UnityWrapper activity = start();
        // The positional string arguments are checked only through fragments of the SDK log, such
        // as balance=100 from the sixth argument and timeCreate=t0 from the ninth.
        activity.rastarGeneralUploadCreateUserInfo("r1", "hero", "1", "s1", "one", "100", "2", "guild", "t0");
        activity.rastarGeneralUploadEnterGameInfo("r1", "hero", "1", "s1", "one", "100", "2", "guild", "t0", "x");
        activity.rastarGeneralUploadLevelUpInfo("r1", "hero", "2", "s1", "one", "100", "2", "guild", "x", "t0", "t1");
        activity.rastarGeneralUploadRenameInfo("r1", "hero2", "2", "s1", "one", "100", "2", "guild", "hero", "x");
        activity.rastarExtendUploadGeneral("r1", "hero", "2", "2", "s1", "one", "900", "mage", "60", "5", "6");
        activity.rastarExtendUploadTask("r1", "hero", "2", "2", "s1", "one", "t7", "quest", "done", "d");
        activity.rastarExtendUploadHonor("r1", "hero", "2", "2", "s1", "one", "h3", "medal", "d");
        activity.rastarExtendCallApiYSDK();
        activity.rastarExtendCallApiQQVip();
        activity.rastarExtendCallApiVPlus();
        activity.rastarCustomerService();
        String log = sdkLog();
        for (String expected : new String[]{"roleCreate {", "timeCreate=t0", "partyName=guild", "balance=100",
                "roleEnterGame {", "extra=x", "timeLevelUp=t1", "lastRoleName=hero", "generalType", "fightValue=900",
                "roleCoin2=6", "taskType", "gameTaskId=t7", "honorType", "gameHonorName=medal",
                "callExtendsAPI open_ysdk_bbs", "callExtendsAPI open_ysdk_qq_vip", "callExtendsAPI YSDKV+",
                "openSdkCustomerService"}) {
            assertTrue(expected, log.contains(expected));
        }
    }

    @Test
    public void openWebPage() {
        UnityWrapper activity = start();
        activity.rastarOpenWebPage("https://example.com/notice");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/notice", intent.getDataString());
    }

    @Test
    public void appConfigAndInitFailWithoutIt() throws Exception {
        UnityWrapper activity = start();
        unity();
        activity.rastarGetAppConfig();
        // Removing app_id from the manifest meta-data makes the same call answer a bare
        // get_app_config_fail.
        assertEquals("RastarSDK.OnRastar(\"get_app_config_success|10001|1|1|5.7.0\")", last());

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("app_id");
        activity.rastarGetAppConfig();
        assertEquals("RastarSDK.OnRastar(\"get_app_config_fail\")", last());

        // The meta-data edit is still in place for this package, so a new activity fails init with
        // the reason given and reads init state 1.
        UnityWrapper withoutConfig = start();
        assertEquals("RastarSDK.OnRastar(\"init_fail|app config is missing\")", last());
        assertEquals(1, withoutConfig.rastarGetInitState());
    }

    @Test
    public void deviceConfigIsStable() {
        UnityWrapper activity = start();
        unity();
        activity.rastarGetSDKDeviceConfig();
        String first = last();
        // The device config is a 32-digit hex id followed by two word fields, and a repeat call
        // must give the same text.
        assertTrue(first, first.matches("RastarSDK.OnRastar\\(\"get_sdk_device_config_success\\|[0-9a-f]{32}\\|\\w+\\|\\w+\"\\)"));
        activity.rastarGetSDKDeviceConfig();
        assertEquals(first, last());
    }

    @Test
    public void translation() {
        UnityWrapper activity = start();
        unity();
        // Here translation to zh-CN works but to ja fails, empty text fails, and detection finds
        // ja for the kana text but nothing for digits; the first argument is echoed back so
        // answers can be matched to requests.
        activity.rastarTranslateText("1", "你好", "zh-CN");
        assertTrue(last().contains("translate_success|1|你好"));
        activity.rastarTranslateText("2", "hello", "ja");
        assertTrue(last().contains("translate_fail|2|"));
        activity.rastarTranslateText("3", "", "en");
        assertTrue(last().contains("translate_fail|3|"));
        activity.rastarDetectText("4", "こんにちは");
        assertTrue(last().contains("detect_language_success|4|ja"));
        activity.rastarDetectText("6", "123");
        assertTrue(last().contains("detect_language_fail|6|"));
        activity.rastarGetSupportLanguage("hello", "zh");
        assertTrue(last().contains("check_support_language_success|"));
        activity.rastarGetSupportLanguage("hello", "xx");
        assertTrue(last().contains("check_support_language_fail|"));
    }

    @Test
    public void resourcesAndToast() {
        UnityWrapper activity = start();
        assertEquals("ly11", activity.getStringValue("app_name"));
        assertEquals(0, activity.getResourcesID("no_such_name", "string"));
        activity.showToast("hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushRegisterAccountsAndTags() {
        UnityWrapper activity = start();
        unity();
        activity.xingeRegPush();
        String token = last();
        // Registration answers with a 32-digit hex token, the same on a second call, and stores
        // the push app key from resources in the xg_push preferences.
        assertTrue(token, token.matches("XinGePush.OnPush\\(\"on_reg_success\\|[0-9a-f]{32}\"\\)"));
        activity.xingeRegPush();
        assertEquals(token, last());
        SharedPreferences push = activity.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        assertEquals(activity.getStringValue("xg_mz_push_app_key"), push.getString("mz_app_key", null));

        activity.xingeBindAccount("acc");
        assertTrue(last().contains("on_bind_account_success|acc"));
        // Binding an empty account fails, and deleting the same account twice fails the second
        // time.
        activity.xingeBindAccount("");
        assertTrue(last().contains("on_bind_account_fail|"));
        activity.xingeDeleteAccount("acc");
        assertTrue(last().contains("on_del_account_success|acc"));
        activity.xingeDeleteAccount("acc");
        assertTrue(last().contains("on_del_account_fail|"));

        // Tags come as one space-separated string: adding "a b c" and deleting "b" leaves {a, c},
        // and an update replaces the whole set with {d, e}.
        activity.xingeAddTags("a b c");
        activity.xingeDeleteTags("b");
        assertEquals(new HashSet<String>(Arrays.asList("a", "c")), push.getStringSet("tags", null));
        activity.xingeUpdateTags("d e");
        assertEquals(new HashSet<String>(Arrays.asList("d", "e")), push.getStringSet("tags", null));
    }

    @Test
    public void notificationClickReachesUnityOnResume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityWrapper.class);
        // custom_content in the launch intent reaches Unity as on_click_result once the activity
        // has started; an empty value sends nothing beyond init_success.
        start(intent.putExtra("custom_content", "{\"page\":\"mail\"}"));
        assertTrue(unity().contains("XinGePush.OnPush(\"on_click_result|{\"page\":\"mail\"}\")"));

        start(new Intent(intent).putExtra("custom_content", ""));
        assertEquals(Arrays.asList("RastarSDK.OnRastar(\"init_success\")"), unity());
    }

    @Test
    public void buglyTestCrashThrowsAfterInit() {
        UnityWrapper activity = start();
        CrashReport.setServerUrl("http://localhost:9/");
        // The throw is only expected after initCrashReport, and the report URL is a local address.
        CrashReport.initCrashReport(activity.getApplicationContext(), "ly11-test", false);
        assertTrue(assertThrows(RuntimeException.class, activity::buglyTestCrash).getMessage().contains("Crash create for Test"));
    }

    @Test
    public void notchOnThisSdkAndBefore28() {
        // The default SDK level supports cutout mode (see the first test), and there a plain
        // device reports no notch.
        assertEquals(0, start().rastarHasNotchInScreen());

        // Below API 28, the test expects a notch only when both the manufacturer and that
        // manufacturer's system feature are set: the activity then goes fullscreen and reports 1,
        // and changing only the manufacturer gives 0. SDK_INT is changed by reflection on the
        // static field.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        UnityWrapper old = start();
        assertTrue((old.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1, old.rastarHasNotchInScreen());
        ShadowBuild.setManufacturer("vivo");
        assertEquals(0, old.rastarHasNotchInScreen());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheShareModule() throws Exception {
        UnityWrapper activity = start();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wechat, filter);
        final List<String> results = new ArrayList<String>();
        RastarShareCore.getInstance().oneKeyShare(activity, null, new RSShareResultCallback() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFail(String msg) {
                results.add(msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(activity.getResources()
                .getIdentifier("rsdk_share_platform_one", "id", activity.getPackageName())).performClick();

        // The click opened a share to the installed wechat app, and the test expects its success
        // only after the activity has come back through resume.
        controller.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("success"), results);
        controller.newIntent(new Intent());
        controller.configurationChange(new Configuration());
        controller.pause().stop().destroy();
        // Each lifecycle callback, including a new intent and a configuration change, must show up
        // somewhere in the SDK log.
        String log = sdkLog();
        for (String call : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onConfigurationChanged", "onDestroy"}) {
            assertTrue(call, log.contains(call));
        }
    }
}
