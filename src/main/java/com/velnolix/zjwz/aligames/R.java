package com.velnolix.zjwz.aligames;

public final class R {
	/** 引用的字符串值 */
	public static final class string {
		/** 应用名称 */
		public static final int app_name = 0x7f050000;
	}

	public static final class mipmap {
		public static final int rsdk_ic_launcher = 0x7f040000;
	}

	/** xml布局 */
	public static final class layout {
		/** 加载页布局 */
		public static final int loading_view = 0x7f030000;
		public static final int rsdk_demo_activity = 0x7f030001;
	}

	/** 图片资源 */
	public static final class drawable {
		/** 加载页背景 */
		public static final int bg_loading_view = 0x7f010000;
		public static final int czjy_bg = 0x7f010001;
		public static final int czjy_land = 0x7f010002;
		public static final int sdk_init_loading = 0x7f010003;
	}
	
	/** xml资源*/
	public static final class xml {
		public static final int sdk_file_paths = 0x7f060000;
	}

	public static final class id {
		public static final int callDialogWeb = 0x7f020000;
		public static final int callExtendsAPI = 0x7f020001;
		public static final int callNormalWeb = 0x7f020002;
		public static final int content_ly = 0x7f020003;
		/** 创建角色 */
		public static final int creatRoleBtn = 0x7f020004;
		public static final int generalDataSubmitBtn = 0x7f020005;
		public static final int getConfig = 0x7f020006;
		public static final int honorDataSubmitBtn = 0x7f020007;
		public static final int iv_icon = 0x7f020008;
		public static final int ll_content = 0x7f020009;
		public static final int openCustomerServiceActivity = 0x7f02000a;
		public static final int showExit = 0x7f02000b;
		public static final int submitDataBtn = 0x7f02000c;
		public static final int taskDataSubmitBtn = 0x7f02000d;
		public static final int tv_text = 0x7f02000e;
		public static final int updateDataBtn = 0x7f02000f;
		public static final int upgradeDataBtn = 0x7f020010;
		/** 用户登录 */
		public static final int userLogin = 0x7f020011;
		public static final int userPay = 0x7f020012;
		public static final int userPay2 = 0x7f020013;
		/** 用户切换 */
		public static final int userSwitch = 0x7f020014;
	}
}
