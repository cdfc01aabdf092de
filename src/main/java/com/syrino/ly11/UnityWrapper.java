/*
 * Bridges a Unity game to native Android services: a game account and payment SDK, a push SDK, a
 * voice engine, a crash reporter and display-cutout handling. Unity calls the public methods on
 * this activity directly. Every asynchronous result is sent back as a pipe-separated string such
 * as "login_success|<token>" through invokeUnity. invokeUnity looks up the GameObject and method
 * that Unity registered for a module key with setUnityWrapper, so results for a module that has
 * not been registered are logged and then dropped. onCreate sets up the window, creates the
 * callback map and starts SDK init, and each lifecycle callback is forwarded to the account SDK.
 */
package com.syrino.ly11;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.module.googletranslate.GoogleTranslateResult;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Unity-facing activity that keeps one routing table from module keys to Unity receivers and one
 * init-state flag, and turns SDK and push callbacks into messages on that table.
 */
public class UnityWrapper extends UnityPlayerActivity {

    // 华为刘海屏适配标志
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    /**
     * One Unity receiver: the GameObject name and method name passed to
     * UnityPlayer.UnitySendMessage; both start as empty strings until setUnityWrapper fills them.
     */
    class UnityCallback {
        public String game_object_name = "";
        public String function_name = "";
    }

    /**
     * Module keys Unity passes to setUnityWrapper; push results use the first and account, payment
     * and translation results use the second, so Unity must register under exactly these strings
     * to receive them.
     */
    private static final String MODULE_XINGE_PUSH = "xinge_push";
    private static final String MODULE_RASTAR = "rastar";

    /**
     * Routing table keyed by module name; it is created in onCreate before the SDK init starts,
     * because the SDK callbacks read it through invokeUnity.
     */
    private HashMap<String, UnityCallback> unity_callback = null;
    /**
     * -1 while init is pending, 0 after onInitSuccess, 1 after onInitFail; Unity can poll it with
     * rastarGetInitState if it registered its receiver after the init result was already sent and
     * dropped.
     */
    private int rastar_init_state = -1;


    /**
     * Order matters here: window flags first, then the routing map, then the voice engine and the
     * account SDK, whose init callback may route through the map.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // API 28 and later have a public cutout API, so the reflective vendor calls in the else
        // branch run only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //当app显示全面屏时，是否使用刀边。

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area on the short edges of the
            // screen instead of leaving a black band.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

            //全面屏 隐藏 NavigationBar
            View decorView = getWindow().getDecorView();
            // The new flags are ORed onto the current visibility so earlier bits are kept;
            // together they hide the navigation and status bars and lay content out behind them.
            int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            // Before API 28 only the legacy FLAG_FULLSCREEN is set through the public API; cutout
            // use is requested next through reflective vendor calls, each of which quietly does
            // nothing when the hidden API is absent.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            setFullScreenWindowLayoutInDisplayCutout(getWindow());
            setDisplayInNotch(this);
        }

        // Must exist before doInit below, since any callback reaching invokeUnity calls get on
        // this map.
        unity_callback = new HashMap<String, UnityCallback>();

        // 提前准备语音sdk
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);

        // Each callback below maps one SDK event to one message on the rastar module; messages
        // with data append it after a pipe, for example a failed login with message "timeout"
        // becomes "login_fail|timeout".
        SJoyMSDK.getInstance().doInit(this, "U23exoIhOYqHrC4", new SJoyMsdkCallback() {
            @Override
            public void onInitSuccess() {
                // The state is stored before messaging Unity, so a Unity receiver that calls
                // rastarGetInitState at once sees the new value.
                rastar_init_state = 0;
                invokeUnity(MODULE_RASTAR, "init_success");
            }

            @Override
            public void onInitFail(String s) {
                // The failure text is passed through unchanged after the pipe, so Unity must split
                // only on the first pipe if the text itself may contain one.
                rastar_init_state = 1;
                invokeUnity(MODULE_RASTAR, "init_fail|" + s);
            }

            @Override
            public void onLoginSuccess(Bundle loginBundle) {
                // If the bundle has no "token" entry, getString gives null and the string
                // concatenation sends "login_success|null".
                String token = loginBundle.getString("token");
                invokeUnity(MODULE_RASTAR, "login_success|" + token);
            }

            @Override
            public void onLoginFail(String msg) {
                invokeUnity(MODULE_RASTAR, "login_fail|" + msg);
            }

            @Override
            public void onUserSwitchSuccess(Bundle switchBundle) {
                String token = switchBundle.getString("token");
                invokeUnity(MODULE_RASTAR, "user_switch_success|" + token);
            }

            @Override
            public void onUserSwitchFail(String msg) {
                invokeUnity(MODULE_RASTAR, "user_switch_fail|" + msg);
            }

            @Override
            public void onPaySuccess(Bundle payBundle) {
                invokeUnity(MODULE_RASTAR, "pay_success");
            }

            @Override
            public void onPayFail(String msg) {
                invokeUnity(MODULE_RASTAR, "pay_fail|" + msg);
            }

            @Override
            public void onExitGameSuccess() {
                invokeUnity(MODULE_RASTAR, "exit_game_success");

                // The message is sent first and the process is then ended with System.exit(1).
                System.exit(1);
            }

            @Override
            public void onExitGameFail() {
                invokeUnity(MODULE_RASTAR, "exit_game_fail");
            }

            @Override
            public void onLogoutSuccess() {
                invokeUnity(MODULE_RASTAR, "logout_success");

                // A successful logout immediately reopens the SDK login, whose outcome arrives
                // later through onLoginSuccess or onLoginFail.
                SJoyMSDK.getInstance().userLogin(UnityWrapper.this);
            }

            @Override
            public void onLogoutFail(String msg) {
                invokeUnity(MODULE_RASTAR, "logout_fail|" + msg);
            }
        });
    }

    /**
     * This and the following lifecycle overrides each call the superclass first, so Unity's own
     * handling runs, then pass the same event to the account SDK, which needs all of them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SJoyMSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SJoyMSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SJoyMSDK.getInstance().onResume();

        // onActivityStarted returns the notification click that opened or resumed the activity, or
        // null when the activity was not reached that way.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            // 已经在通知上点击
            String param = click.getCustomContent();
            // Clicks without custom content send nothing to Unity; the return only skips that
            // send, because the SDK onResume has already run above.
            if (param == null || param.length() == 0) {
                return;
            }

            invokeUnity(MODULE_XINGE_PUSH, "on_click_result|" + param);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SJoyMSDK.getInstance().onPause();
        // Paired with onActivityStarted in onResume so the push SDK sees each foreground period
        // end.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SJoyMSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SJoyMSDK.getInstance().onDestroy();
    }

    /**
     * 跳转三方结果回调,活动结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the SDK opened (login, payment, customer service) come back here
        // and must be forwarded for the SDK to complete those flows.
        SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SJoyMSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SJoyMSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SJoyMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 解析Android资源即字符串ID
    public int getResourcesID(String param, String defType) {
        // This default is returned only if getIdentifier throws; when no resource matches,
        // Android's getIdentifier returns 0 instead.
        int resId = 0x7F000000;
        try {
            resId = getResources().getIdentifier(param, defType, getPackageName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resId;
    }

    // 获取Android字符串ID的内容
    public String getStringValue(final String param) {
        int resId = getResourcesID(param, "string");

        // With an unknown name the id is 0 and getString throws Resources.NotFoundException, so
        // every name passed in must exist as a string resource in the app package.
        return getResources().getString(resId);
    }

    // 显示Toast信息
    public void showToast(final String message) {
        // Toast must be created on the UI thread, while Unity calls into Java from its own thread,
        // so the work is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    // 注册Unity触发消息，在Java中 invokeUnity 触发GameObject的方法
    public void setUnityWrapper(String module_name, String game_object_name, String function_name) {
        // Unity calls this once per module key; message text is later sent to the named method on
        // the named GameObject.
        UnityCallback callback = new UnityCallback();
        callback.game_object_name = game_object_name;
        callback.function_name = function_name;

        // put replaces any earlier receiver for the same key, so only the most recent registration
        // per module gets messages.
        unity_callback.put(module_name, callback);
    }

    /**
     * Central dispatch for every callback in this class: it logs each message and, only when a
     * receiver is registered for module_name, forwards it unchanged with UnitySendMessage.
     */
    public void invokeUnity(String module_name, String message) {
        Log.d("ly11", "invoke_unity " + module_name + " " + message);

        // A missing key gives null and the message is dropped after the first log line, which is
        // why early results such as init need rastarGetInitState as a fallback.
        UnityCallback callback = unity_callback.get(module_name);
        if (callback != null) {
            Log.d("ly11", "invoke_unity success " + callback.game_object_name);
            UnityPlayer.UnitySendMessage(callback.game_object_name, callback.function_name, message);
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////

    // 获取应用配置
    public void rastarGetAppConfig() {
        // A null config sends a bare failure event; otherwise the config is fetched again for each
        // field.
        if (SJoyMSDK.getInstance().getAppConfig(this) == null) {
            invokeUnity(MODULE_RASTAR, "get_app_config_fail");
        } else {
            String app_id = SJoyMSDK.getInstance().getAppConfig(this).getApp_id();
            String cch_id = SJoyMSDK.getInstance().getAppConfig(this).getCch_id();
            String md_id = SJoyMSDK.getInstance().getAppConfig(this).getMd_id();
            String sdk_version = SJoyMSDK.getInstance().getAppConfig(this).getSdk_version();

            // The four fields are joined by pipes in fixed order, for example ids "1", "2", "3"
            // and version "4" give "get_app_config_success|1|2|3|4"; a null field appears as
            // "null".
            invokeUnity(MODULE_RASTAR, "get_app_config_success|" + app_id + "|" + cch_id + "|" + md_id + "|" + sdk_version);
        }
    }

    // 获取设备信息
    public void rastarGetSDKDeviceConfig() {
        // The three values are read synchronously and sent at once as one message with three
        // pipe-separated fields, without any success or failure check.
        String sdk_dev = SJoyMSDK.getInstance().getSdkDev(this);
        String sdk_mac = SJoyMSDK.getInstance().getSdkMac(this);
        String sdk_imei = SJoyMSDK.getInstance().getSdkIMEI(this);

        invokeUnity(MODULE_RASTAR, "get_sdk_device_config_success|" + sdk_dev + "|" + sdk_mac + "|" + sdk_imei);
    }

    // 登录
    public void rastarUserLogin() {
        // Only starts the SDK login; the token reaches Unity later as "login_success|<token>"
        // through the callback registered in onCreate.
        SJoyMSDK.getInstance().userLogin(this);
    }

    // 支付
    public void rastarPay(String money, String order_no, String order_name, String order_extra,
                          String role_id, String role_name, String role_level,
                          String server_id, String server_name) {

        // All arguments are strings and are passed through as given; the result comes back only
        // through onPaySuccess or onPayFail as a pay_success or pay_fail message.
        HashMap<String, String> payInfo = new HashMap<String, String>();

        payInfo.put("money", money);                          // 金额
        payInfo.put("order_no", order_no);
        payInfo.put("order_name", order_name);
        payInfo.put("order_ext", order_extra);             // 透传参数
        payInfo.put("role_id", role_id);
        payInfo.put("role_name", role_name);
        payInfo.put("role_level", role_level);               // 当前游戏角色等级
        payInfo.put("server_id", server_id);               // 当前游戏区 ID
        payInfo.put("server_name", server_name);

        SJoyMSDK.getInstance().userPay(this, payInfo);
    }

    // 退出游戏
    public void rastarExitGame() {
        // Outcome arrives through onExitGameSuccess, which ends the process, or onExitGameFail,
        // which only messages Unity.
        SJoyMSDK.getInstance().doExitGame(this);
    }

    // 角色创建、进入游戏、等级提升、重命名通用接口
    public void rastarGeneralUploadCreateUserInfo(String role_id, String role_name, String role_level,
                                                  String server_id, String server_name, String balance,
                                                  String vip, String party_name, String role_create_time) {

        // The nine camelCase keys here are shared with the enter-game, level-up and rename reports
        // below, which add their own extra keys to the same set.
        HashMap<String, String> createInfo = new HashMap<String, String>();
        createInfo.put("roleId", role_id);                          // 玩家角色ID
        createInfo.put("roleName", role_name);                        // 玩家角色名称
        createInfo.put("roleLevel", role_level);                       // 玩家角色级别
        createInfo.put("serverId", server_id);                        // 服务器 ID
        createInfo.put("serverName", server_name);                      // 服务器名称
        createInfo.put("balance", balance);                          // 游戏币余额
        createInfo.put("vip", vip);                                // vip等级
        createInfo.put("partyName", party_name);                      // 工会、帮派、家族等名称
        createInfo.put("timeCreate", role_create_time);            // 角色创建时间

        SJoyMSDK.getInstance().roleCreate(createInfo);
    }

    public void rastarGeneralUploadEnterGameInfo(String role_id, String role_name, String role_level,
                                                 String server_id, String server_name, String balance,
                                                 String vip, String party_name, String role_create_time, String extra) {

        // Same base keys as the create report plus "extra", submitted through roleEnterGame.
        HashMap<String, String> createInfo = new HashMap<String, String>();
        createInfo.put("roleId", role_id);                          // 玩家角色ID
        createInfo.put("roleName", role_name);                        // 玩家角色名称
        createInfo.put("roleLevel", role_level);                       // 玩家角色级别
        createInfo.put("serverId", server_id);                        // 服务器 ID
        createInfo.put("serverName", server_name);                      // 服务器名称
        createInfo.put("balance", balance);                          // 游戏币余额
        createInfo.put("vip", vip);                                // vip等级
        createInfo.put("partyName", party_name);                      // 工会、帮派、家族等名称
        createInfo.put("timeCreate", role_create_time);            // 角色创建时间
        createInfo.put("extra", extra);

        SJoyMSDK.getInstance().roleEnterGame(createInfo);
    }

    public void rastarGeneralUploadLevelUpInfo(String role_id, String role_name, String role_level,
                                               String server_id, String server_name, String balance,
                                               String vip, String party_name, String extra, String role_create_time, String role_level_up_time) {

        // Adds "timeLevelUp" for the upgrade moment next to "timeCreate"; the parameter order
        // differs from the other reports, with extra placed before the two times.
        HashMap<String, String> createInfo = new HashMap<String, String>();
        createInfo.put("roleId", role_id);                          // 玩家角色ID
        createInfo.put("roleName", role_name);                        // 玩家角色名称
        createInfo.put("roleLevel", role_level);                       // 玩家角色级别
        createInfo.put("serverId", server_id);                        // 服务器 ID
        createInfo.put("serverName", server_name);                      // 服务器名称
        createInfo.put("balance", balance);                          // 游戏币余额
        createInfo.put("vip", vip);                                // vip等级
        createInfo.put("partyName", party_name);                      // 工会、帮派、家族等名称
        createInfo.put("timeCreate", role_create_time);            // 角色创建时间
        createInfo.put("extra", extra);
        createInfo.put("timeLevelUp", role_level_up_time);            // 玩家升级时间

        SJoyMSDK.getInstance().roleUpgrade(createInfo);
    }


    public void rastarGeneralUploadRenameInfo(String role_id, String role_name, String role_level,
                                              String server_id, String server_name, String balance,
                                              String vip, String party_name, String last_role_name, String extra) {

        // This report has no "timeCreate" key; it carries "lastRoleName" and "extra" in addition
        // to the base role fields.
        HashMap<String, String> createInfo = new HashMap<String, String>();
        createInfo.put("roleId", role_id);                          // 玩家角色ID
        createInfo.put("roleName", role_name);                        // 玩家角色名称
        createInfo.put("roleLevel", role_level);                       // 玩家角色级别
        createInfo.put("serverId", server_id);                        // 服务器 ID
        createInfo.put("serverName", server_name);                      // 服务器名称
        createInfo.put("balance", balance);                          // 游戏币余额
        createInfo.put("vip", vip);                                // vip等级
        createInfo.put("partyName", party_name);                      // 工会、帮派、家族等名称
        createInfo.put("lastRoleName", last_role_name);                        // 原角色名称
        createInfo.put("extra", extra);

        SJoyMSDK.getInstance().roleUpgrade(createInfo);
    }

    // 切换账号
    public void rastarUserSwitch() {
        SJoyMSDK.getInstance().userSwitch(this);
    }

    // 客户服务
    public void rastarCustomerService() {
        SJoyMSDK.getInstance().openSdkCustomerService(this);
    }


    // 其它接口
    // 通用型
    public void rastarExtendUploadGeneral(String role_id, String role_name, String role_level, String vip,
                                          String server_id, String server_name, String role_fight_value, String role_profession,
                                          String role_pay_total, String role_coin_1, String role_coin_2) {

//    角色基本信息
        HashMap<String, String> roleData = new HashMap<String, String>();
        // The six role fields below are shared by all three extended reports; only the type string
        // and the trailing keys differ.
        roleData.put("roleId", role_id);                  // 玩家角色Id
        roleData.put("roleName", role_name);                    // 玩家角色名
        roleData.put("roleLevel", role_level);                  // 游戏等级
        roleData.put("vip", vip);                           // VIP等级
        roleData.put("serverId", server_id);                   // 服务器Id
        roleData.put("serverName", server_name);                 // 服务器名称

//   通用信息
        roleData.put("fightValue", role_fight_value);            // 角色战斗力
        roleData.put("roleProfession", role_profession);           // 角色职业
        roleData.put("rolePayTotal", role_pay_total);            // 累计充值额度
        roleData.put("roleCoin1", role_coin_1);               // 游戏内交易1
        roleData.put("roleCoin2", role_coin_2);               // 游戏内交易2


        // The first argument selects the report category; the three methods here send
        // "generalType", "taskType" and "honorType".
        SJoyMSDK.getInstance().submitExtendsInfo("generalType", roleData);
    }

    // 任务型
    public void rastarExtendUploadTask(String role_id, String role_name, String role_level, String vip,
                                       String server_id, String server_name, String task_id, String task_name, String task_status, String task_detail) {

//    角色基本信息
        HashMap<String, String> roleData = new HashMap<String, String>();
        roleData.put("roleId", role_id);                  // 玩家角色Id
        roleData.put("roleName", role_name);                    // 玩家角色名
        roleData.put("roleLevel", role_level);                  // 游戏等级
        roleData.put("vip", vip);                           // VIP等级
        roleData.put("serverId", server_id);                   // 服务器Id
        roleData.put("serverName", server_name);                 // 服务器名称

//   任务相关信息
        roleData.put("gameTaskId", task_id);                  // 任务Id
        roleData.put("gameTaskName", task_name);               // 任务名称
        roleData.put("gameTaskStatus", task_status);             // 任务状态
        roleData.put("gameTaskDetail", task_detail);             // 任务详情

        // Task fields are passed as strings, so the format of task_status is decided by the caller
        // and the SDK.
        SJoyMSDK.getInstance().submitExtendsInfo("taskType", roleData);
    }

    // 荣誉型
    public void rastarExtendUploadHonor(String role_id, String role_name, String role_level, String vip,
                                        String server_id, String server_name, String honor_id, String honor_name, String honor_detail) {

//    角色基本信息
        HashMap<String, String> roleData = new HashMap<String, String>();
        roleData.put("roleId", role_id);                  // 玩家角色Id
        roleData.put("roleName", role_name);                    // 玩家角色名
        roleData.put("roleLevel", role_level);                  // 游戏等级
        roleData.put("vip", vip);                           // VIP等级
        roleData.put("serverId", server_id);                   // 服务器Id
        roleData.put("serverName", server_name);                 // 服务器名称

//   荣誉信息
        roleData.put("gameHonorId", honor_id);           // 荣誉id
        roleData.put("gameHonorName", honor_name);          // 荣誉名称
        roleData.put("gameHonorDetail", honor_detail);       // 荣誉详情

        // Honor reports carry id, name and detail beyond the shared role fields.
        SJoyMSDK.getInstance().submitExtendsInfo("honorType", roleData);
    }

    // other type
    public void rastarExtendCallApiYSDK() {
        // Each of these three methods sends a bundle with one "extend_api_type" value and nothing
        // else; any result is not routed back to Unity here.
        Bundle bundle = new Bundle();
        bundle.putString("extend_api_type", "open_ysdk_bbs");
        SJoyMSDK.getInstance().callExtendsAPI(bundle);
    }

    public void rastarExtendCallApiQQVip() {
        Bundle bundle = new Bundle();
        bundle.putString("extend_api_type", "open_ysdk_qq_vip");
        SJoyMSDK.getInstance().callExtendsAPI(bundle);
    }

    public void rastarExtendCallApiVPlus() {
        Bundle bundle = new Bundle();
        bundle.putString("extend_api_type", "YSDKV+");
        SJoyMSDK.getInstance().callExtendsAPI(bundle);
    }

    // 谷歌翻译接口
    public void rastarTranslateText(String input_id, String input, String target_language) {
        // A result code of 0 means success and sends the data. Any other code sends the SDK's
        // message. Both follow the request's input_id, so Unity can match them to the request.
        SJoyMSDK.getInstance().googleTranslate(input, "", target_language, new GoogleTranslateListener() {
            // input_id is captured from the enclosing call, so each callback reports the id of its
            // own request even when several translations overlap.
            @Override
            public void onResult(GoogleTranslateResult googleTranslateResult) {
                if (googleTranslateResult.getCode() == 0) {
                    invokeUnity(MODULE_RASTAR, "translate_success|" + input_id + "|" + googleTranslateResult.getData());
                } else {
                    invokeUnity(MODULE_RASTAR, "translate_fail|" + input_id + "|" + googleTranslateResult.getMsg());
                }
            }
        });
    }

    /**
     * Works like the translate call: code 0 sends the data, any other code sends the SDK message,
     * and both carry input_id as the second field.
     */
    public void rastarDetectText(String input_id, String input) {
        SJoyMSDK.getInstance().googleDetectLanguage(input, new GoogleTranslateListener() {
            @Override
            public void onResult(GoogleTranslateResult googleTranslateResult) {
                if (googleTranslateResult.getCode() == 0) {
                    invokeUnity(MODULE_RASTAR, "detect_language_success|" + input_id + "|" + googleTranslateResult.getData());
                } else {
                    invokeUnity(MODULE_RASTAR, "detect_language_fail|" + input_id + "|" + googleTranslateResult.getMsg());
                }
            }
        });
    }

    /**
     * Unlike translate and detect, the reply carries no request id, so Unity cannot tell apart
     * overlapping calls to this method.
     */
    public void rastarGetSupportLanguage(String input, String target_language) {
        SJoyMSDK.getInstance().googleCheckSupportLanguage(input, target_language, new GoogleTranslateListener() {
            @Override
            public void onResult(GoogleTranslateResult googleTranslateResult) {
                if (googleTranslateResult.getCode() == 0) {
                    invokeUnity(MODULE_RASTAR, "check_support_language_success|" + googleTranslateResult.getData());
                } else {
                    invokeUnity(MODULE_RASTAR, "check_support_language_fail|" + googleTranslateResult.getMsg());
                }
            }
        });
    }

    // 初始化状态
    public int rastarGetInitState() {
        // See the field comment for the three values; this lets Unity learn the init result it may
        // have missed.
        return rastar_init_state;
    }

    // 打开Web页面
    public void rastarOpenWebPage(String url) {
        // The page type string is passed to the SDK as given; no result is sent to Unity.
        SJoyMSDK.getInstance().openSdkWebPage(this, url, "rs_web_normal_type");
    }

///////////////////////////////////////////////////////////////////////////////////////////

    // 注册信鸽推送
    public void xingeRegPush() {

        // app 内小米推送
        XGPushConfig.setMiPushAppId(getApplicationContext(), getStringValue("xg_mi_push_app_id"));
        // Each value is read from a string resource through getStringValue, so all four resource
        // names must exist or that call throws before registration starts.
        XGPushConfig.setMiPushAppKey(getApplicationContext(), getStringValue("xg_mi_push_app_key"));

        // app 内魅族推送
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        // enableOtherPush is switched on before the second pair of vendor ids is set and before
        // registerPush, so the vendor channels are configured when registration runs.
        XGPushConfig.setMzPushAppId(getApplicationContext(), getStringValue("xg_mz_push_app_id"));
        XGPushConfig.setMzPushAppKey(getApplicationContext(), getStringValue("xg_mz_push_app_key"));

        // Registration uses the application context, so it does not hold this activity; success
        // sends the returned data as text, and failure sends the error code then the message.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                invokeUnity(MODULE_XINGE_PUSH, "on_reg_success|" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                invokeUnity(MODULE_XINGE_PUSH, "on_reg_fail|" + errCode + "|" + msg);
            }
        });
    }

    // 绑定账号
    public void xingeBindAccount(String account) {
        // Unlike registration, this passes the activity itself; both outcomes are forwarded on the
        // push module with the same success and fail layouts as registration.
        XGPushManager.bindAccount(this, account, new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                invokeUnity(MODULE_XINGE_PUSH, "on_bind_account_success|" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                invokeUnity(MODULE_XINGE_PUSH, "on_bind_account_fail|" + errCode + "|" + msg);
            }
        });
    }

    // 删除账号
    public void xingeDeleteAccount(String account) {
        // Mirrors bindAccount with the del_account event names.
        XGPushManager.delAccount(this, account, new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                invokeUnity(MODULE_XINGE_PUSH, "on_del_account_success|" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                invokeUnity(MODULE_XINGE_PUSH, "on_del_account_fail|" + errCode + "|" + msg);
            }
        });
    }

    // 添加标签
    public void xingeAddTags(String tags) {
        // Tags are separated by single spaces and duplicates collapse in the set, so "vip lv10
        // vip" becomes {vip, lv10}; an empty input yields a set holding one empty string.
        Set<String> tag_set = new HashSet<String>(Arrays.asList(tags.split(" ")));
        // The operation name gets the current time in milliseconds appended, so each call carries
        // its own name; no result is sent back to Unity.
        XGPushManager.addTags(getApplicationContext(), "addTags:" + System.currentTimeMillis(), tag_set);
    }

    // 删除标签
    public void xingeDeleteTags(String tags) {
        Set<String> tag_set = new HashSet<String>(Arrays.asList(tags.split(" ")));
        XGPushManager.deleteTags(getApplicationContext(), "deleteTags:" + System.currentTimeMillis(), tag_set);
    }

    // 更新标签
    public void xingeUpdateTags(String tags) {
        Set<String> tag_set = new HashSet<String>(Arrays.asList(tags.split(" ")));
        XGPushManager.setTags(getApplicationContext(), "setTags:" + System.currentTimeMillis(), tag_set);
    }

///////////////////////////////////////////////////////////////////////////////////////////

    // Bugly 测试崩溃
    public void buglyTestCrash() {
        // Triggers the crash reporter's built-in Java test crash so that reporting can be checked
        // from Unity.
        CrashReport.testJavaCrash();
    }

    /**
     * Unity-facing wrapper that returns 1 when a cutout is detected and 0 otherwise, by the rules
     * in hasNotchInScreen.
     */
    public int rastarHasNotchInScreen() {
        return hasNotchInScreen(this);
    }

    public void buglyTestNativeCrash() {
        CrashReport.testNativeCrash();
    }

///////////////////////////////////////////////////////////////////////////////////////////

    //是否启用刘海屏模式
    public void setDisplayInNotch(final Activity activity) {
        // 通过隐藏接口 Window.addExtraFlags 设置刘海屏标志位 (0x100 | 0x200 | 0x400)
        int flag = 0x00000100 | 0x00000200 | 0x00000400;
        // The flag value combines to 0x700; any exception, including the method being absent on
        // stock builds, is swallowed so the window is left unchanged.
        try {
            // getMethod finds only public methods, so this succeeds only where the Window class
            // exposes addExtraFlags publicly.
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlags.invoke(activity.getWindow(), flag);
        } catch (Exception e) {
        }
    }

    //华为手机适配刘海屏
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        // A null window is skipped; otherwise the flag is added through a vendor wrapper created
        // around this window's current attributes.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                // Loading the vendor class by name fails with ClassNotFoundException on other
                // devices, which is logged and ignored like the other reflection failures.
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor<?> con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                // The flag is set on the wrapper built from the attributes object; setAttributes
                // is not called afterwards in this method.
                method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
            } catch (ClassNotFoundException e) {
                Log.e("huawei", "hw add notch screen flag api error");
            } catch (NoSuchMethodException e) {
                Log.e("huawei", "hw add notch screen flag api error");
            } catch (IllegalAccessException e) {
                Log.e("huawei", "hw add notch screen flag api error");
            } catch (InstantiationException e) {
                Log.e("huawei", "hw add notch screen flag api error");
            } catch (InvocationTargetException e) {
                Log.e("huawei", "hw add notch screen flag api error");
            } catch (Exception e) {
                Log.e("huawei", "other Exception");
            }
        }
    }

    /**
     * Returns 1 or 0 on every path except the raw value from hasNotchXiaoMi; the vendor checks run
     * only below API 28.
     */
    public static int hasNotchInScreen(Activity activity) {
        int isNotchResult = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getDisplayCutout is null when the screen has no cutout, which maps to 0 below.
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                // 说明有刘海屏,接下来要做的是适配刘海屏
                isNotchResult = 1;
            } else {
                // 没有刘海屏
                isNotchResult = 0;
            }
            return isNotchResult;
        }
        // Below API 28 the check is chosen by manufacturer, compared case-insensitively, so
        // "Xiaomi" and "XIAOMI" both match "xiaomi"; any other or null manufacturer returns 0.
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer != null) {
            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                isNotchResult = hasNotchHw(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                isNotchResult = hasNotchXiaoMi(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                isNotchResult = hasNotchOPPO(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                isNotchResult = hasNotchVIVO(activity);
            }
        }
        return isNotchResult;
    }

    /**
     * Any reflection failure is printed and leaves ret false, so the result is 0.
     */
    private static int hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            Class<?> c = Class.forName("android.util.FtFeature");
            Method get = c.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked with the Class object as receiver; Method.invoke ignores
            // the receiver for a static method.
            ret = (boolean) (get.invoke(c, 0x00000020));//0x00000020:是否有凹槽
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret ? 1 : 0;
    }

    private static int hasNotchOPPO(Activity activity) {
        // Detection is a package-manager feature lookup, so no reflection is needed and nothing is
        // caught.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism") ? 1 : 0;
    }

    private static int hasNotchXiaoMi(Activity activity) {
        int ret = 0;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // Reads the system property with default 0 and returns it unchanged, so the result is
            // 0 when the property is absent and may be any integer the property holds.
            ret = (int) (get.invoke(c, "ro.miui.notch", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Failures of any kind are swallowed without logging and give 0.
     */
    private static int hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // The class is loaded through the activity's class loader, and hasNotchInScreen is
            // called statically with the class as receiver.
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {

        }
        return ret ? 1 : 0;
    }
}
