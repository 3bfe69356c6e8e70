package com.syvovan.xyxz.cloudgame;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int lightgrey = 2130837507;
        public static final int navpage = 2130837508;
        public static final int white = 2130837509;
    }

    public static final class drawable {
        private drawable() {}

        public static final int splash = 2130903056;
    }

    public static final class id {
        private id() {}

        public static final int btn_buy0 = 2130968576;
        public static final int btn_buy1 = 2130968577;
        public static final int btn_get_game_id = 2130968578;
        public static final int btn_get_user_info = 2130968579;
        public static final int btn_login = 2130968580;
        public static final int btn_logout = 2130968581;
        public static final int count = 2130968582;
        public static final int decrease = 2130968583;
        public static final int increase = 2130968586;
        public static final int price = 2130968590;
        public static final int reg_btn = 2130968591;
        public static final int result_token = 2130968592;
        public static final int result_tv = 2130968593;
        public static final int trade_name = 2130968595;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_callback_result = 2131034112;
        public static final int activity_main = 2131034113;
        public static final int activity_pay = 2131034114;
        public static final int activity_splash = 2131034115;
        public static final int activity_user_interface = 2131034116;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131099648;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131165184;
        public static final int brand = 2131165185;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131230721;
        public static final int DefaultButton = 2131230722;
        public static final int DefaultRootView = 2131230723;
    }
}
