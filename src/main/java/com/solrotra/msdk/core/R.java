package com.solrotra.msdk.core;

public final class R {

    private R() {
    }

    public final static class layout {

        public static final int rsdk_demo_activity = 0x7f030001;

        private layout() {
        }
    }

    public final static class mipmap {

        public static final int rsdk_ic_launcher = 0x7f040000;

        private mipmap() {
        }
    }

    public final static class drawable {

        public static final int czjy_bg = 0x7f010001;
        public static final int czjy_land = 0x7f010002;

        private drawable() {
        }
    }

    public final static class id {

        public static final int callDialogWeb = 0x7f020000;

        public static final int callExtendsAPI = 0x7f020001;

        public static final int callNormalWeb = 0x7f020002;

        public static final int content_ly = 0x7f020003;

        public static final int creatRoleBtn = 0x7f020004;

        public static final int generalDataSubmitBtn = 0x7f020005;

        public static final int getConfig = 0x7f020006;

        public static final int honorDataSubmitBtn = 0x7f020007;

        public static final int openCustomerServiceActivity = 0x7f02000a;

        public static final int showExit = 0x7f02000b;

        public static final int submitDataBtn = 0x7f02000c;

        public static final int taskDataSubmitBtn = 0x7f02000d;

        public static final int updateDataBtn = 0x7f02000f;

        public static final int upgradeDataBtn = 0x7f020010;

        public static final int userLogin = 0x7f020011;

        public static final int userPay = 0x7f020012;

        public static final int userPay2 = 0x7f020013;

        public static final int userSwitch = 0x7f020014;

        private id() {
        }
    }
}
