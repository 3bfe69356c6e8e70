package com.brilalix.dalvotor;

public final class R {
    public static final class anim {
        public static final int dalvotor_activity_animation = 2130771968;
        private anim() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130837504;
        public static final int colorPrimary = 2130837505;
        public static final int colorPrimaryDark = 2130837506;
        public static final int lightgrey = 2130837507;
        public static final int navpage = 2130837508;
        public static final int white = 2130837509;
        private color() {
        }
    }

    public static final class drawable {
        public static final int dalvotor_icon_xyxz = 2130903041;
        public static final int dalvotor_load_gif = 2130903042;
        public static final int dalvotor_loading0 = 2130903043;
        public static final int dalvotor_loading1 = 2130903044;
        public static final int dalvotor_loading2 = 2130903045;
        public static final int dalvotor_loading3 = 2130903046;
        public static final int dalvotor_loading4 = 2130903047;
        public static final int dalvotor_loading5 = 2130903048;
        public static final int dalvotor_loading6 = 2130903049;
        public static final int dalvotor_loading7 = 2130903050;
        public static final int dalvotor_splash = 2130903051;
        public static final int ic_launcher = 2130903052;
        public static final int ic_launcher_background = 2130903053;
        public static final int ic_launcher_foreground = 2130903054;
        public static final int lodding = 2130903055;
        public static final int splash = 2130903056;
        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_buy0 = 2130968576;
        public static final int btn_buy1 = 2130968577;
        public static final int btn_get_game_id = 2130968578;
        public static final int btn_get_user_info = 2130968579;
        public static final int btn_login = 2130968580;
        public static final int btn_logout = 2130968581;
        public static final int count = 2130968582;
        public static final int decrease = 2130968583;
        public static final int dalvotor_loading_img = 2130968584;
        public static final int dalvotor_loading_message = 2130968585;
        public static final int increase = 2130968586;
        public static final int lodding = 2130968587;
        public static final int lodiing_text = 2130968588;
        public static final int p1 = 2130968589;
        public static final int price = 2130968590;
        public static final int reg_btn = 2130968591;
        public static final int result_token = 2130968592;
        public static final int result_tv = 2130968593;
        public static final int splash_img = 2130968594;
        public static final int trade_name = 2130968595;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_callback_result = 2131034112;
        public static final int activity_main = 2131034113;
        public static final int activity_pay = 2131034114;
        public static final int activity_splash = 2131034115;
        public static final int activity_user_interface = 2131034116;
        public static final int dalvotor_loading = 2131034117;
        public static final int splash_layout = 2131034118;
        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131099648;
        public static final int ic_launcher_round = 2131099649;
        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int brand = 2131165185;
        private string() {
        }
    }

    public static final class style {
        public static final int AnimationActivity = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int DefaultButton = 2131230722;
        public static final int DefaultRootView = 2131230723;
        private style() {
        }
    }

    private R() {
    }
}
