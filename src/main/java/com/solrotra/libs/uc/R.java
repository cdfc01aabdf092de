package com.solrotra.libs.uc;

public final class R {

    private R() {
    }

    public final static class layout {

        public static final int loading_view = 0x7f030000;

        private layout() {
        }
    }

    public final static class drawable {

        public static final int bg_loading_view = 0x7f010000;

        public static final int sdk_init_loading = 0x7f010003;

        private drawable() {
        }
    }

    public final static class id {

        public static final int iv_icon = 0x7f020008;

        public static final int ll_content = 0x7f020009;

        public static final int tv_text = 0x7f02000e;

        private id() {
        }
    }

    public final static class string {

        public static final int app_name = 0x7f050000;

        private string() {
        }
    }

    public final static class xml {

        public static final int sdk_file_paths = 0x7f060000;

        private xml() {
        }
    }
}
