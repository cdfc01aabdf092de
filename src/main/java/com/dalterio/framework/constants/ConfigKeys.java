/*
 * Defines string constants with no behaviour of their own. Most values read like lookup keys, in a
 * mix of snake_case and camelCase spellings. A few, such as the platform and environment entries,
 * read like plain values. Each field is a compile-time constant, so javac copies its text into
 * every class that references it, and a changed value only reaches classes recompiled afterwards.
 */
package com.dalterio.framework.constants;

public class ConfigKeys {

	public static final String VIP = "vip";
	
	public static final String PARTY_NAME = "partyName";
	
	public static final String EXTRA = "extra";
	
	/**
	 * The value is all lowercase, unlike the camelCase constant name, so any lookup must use this
	 * exact text.
	 */
	public static final String CREATE_TIME = "createtime";
	
	/**游戏在平台的id号*/
	public static final String APP_ID = "app_id";

	/**游戏在平台的密钥*/
	public static final String APP_KEY = "app_key";

	/**渠道id号*/
	public static final String CCH_ID = "cch_id";

	/**媒介id号*/
	public static final String MD_ID = "md_id";
	
	/**用户id*/
	public static final String USER_ID = "userid";
	
	/**用户名称*/
	public static final String USER_NAME = "username";
	
	/**用户昵称*/
	public static final String USER_VNAME = "uservname";

	/**用户密码*/
	public static final String PASSWORD = "pwd";

	/**用户令牌*/
	public static final String TOKEN = "token";
	
	/**是否首次登录*/
	public static final String RSDK_IS_FIRST_LOGIN = "rsdk_is_first_login";
	
	/**用户登录状态*/
	public static final String RSDK_LOGIN_STATUS = "rsdk_login_status";
	
	/**用户登录次数*/
	public static final String RSDK_LOGIN_TIMES = "rsdk_sdk_login_times";
	
	/**用户账号信息*/
	public static final String RSDK_ACCOUNT_DATA = "rsdk_sdk_account_data";
	
	/**
	 * This value uses the rsdk_sdk_ prefix, like the login-times, account-data and last-login
	 * entries, not the plain rsdk_ prefix of the two entries above.
	 */
	public static final String RSDK_VISITOR_DATA = "rsdk_sdk_visitor_data";
	
	/**上次登录账号*/
	public static final String RSDK_LAST_LOGIN_ACCOUNT = "rsdk_sdk_last_login_account";
	
	/**是否支持自动登录*/
	public static final String RSDK_AUTO_LOGIN_SUPPORT  = "rsdk_user_support_auto_login";
	
	/**用户按钮X坐标*/
    public static final String FW_LAST_X = "fw_last_x";
    
    /**用户按钮Y坐标*/
    public static final String FW_LAST_Y = "fw_last_y";
	
	/**悬浮球图标开关*/
	public static final String FW_BALL_SWITCH = "fw_ball_switch";
	
	/**悬浮球关闭后恢复*/
	public static final String FW_BALL_RECOVER_FROM_CLOSE = "fw_ball_recover_from_close";

	public static final String DETAIL_ADDRESS_P = "detail_address_p";
	
	public static final String DETAIL_ADDRESS_A = "detail_address_a";
	
	/**
	 * Unlike its neighbours, the value here is a platform name rather than key-shaped text.
	 */
	public static final String PLATFORM = "android";
	
	public static final String DETAIL_BIRTH_Y = "detail_birth_y";
	
	public static final String DETAIL_BIRTH_M = "detail_birth_m";
	
	public static final String DETAIL_BIRTH_D = "detail_birth_d";
	
	public static final String DETAIL_SEX = "detail_sex";

	public static final String IS_NEW_PAY = "isNewPay";

	public static final String IS_NEW_LOGIN = "isNewLogin";
	
	public static final String PREF_NAME = "sjoy_pref";
	
	public static final String DATA_INIT = "data_init";
	
	public static final String ENV_DEV = "dev";
	
	public static final String DEVICE_MAC = "device_mac";
	
	public static final String DEVICE_IMEI = "device_imei";

	public static final String DEVICE_OAID = "device_oaid";

	public static final String DEVICE_EMULATOR = "device_emulator";
	
	public static final String DEBUG = "debug";
	
	public static final String SDK_VERSION = "sdkversion";

	public static final String SDK_NODE_VERSION = "sdknodeversion";
	
	public static final String SDK_ID = "sdk_id";
	
	public static final String SDK_RUN_ID = "sdk_run_id";
	
    public static final String SDK_FLOAT_SWITCH = "sdk_float_switch";
	
	public static final String SDK_SELF_LOGIN = "sdk_self_login";
	
	public static final String SDK_VISITOR_FLAG = "sdk_boolean_visitor";
	
	/**
	 * The value text is spelled differently from the constant name, so code matching on it must
	 * use the value exactly as written.
	 */
	public static final String SDK_USER_PROTOCOL = "sdk_user_protocal";

	/**
	 * As with the protocol entry above, the value's spelling differs from the constant name and
	 * must be matched as written.
	 */
	public static final String SDK_FLOAT_WINDOW_LOCATION = "sdk_floatwindow_lacation";

	/**是否请求权限*/
	public static final String REQUEST_PERMISSIONS = "requestPermissions";

	/**是否自动注册游客账号 */
	public static final String AUTO_REGISTER_VISITOR = "autoRegisterVisitor";

	/**
	 * From here to the end, every value is camelCase or single-word text, unlike the snake_case
	 * device and SDK entries above.
	 */
	public static final String ROLE_ID = "roleId";

	public static final String ROLE_NAME = "roleName";

	public static final String ROLE_LEVEL = "roleLevel";

	public static final String SERVER_ID = "serverId";

	public static final String SERVER_NAME = "serverName";

	public static final String BALANCE = "balance";
	
}
