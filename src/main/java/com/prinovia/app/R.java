package com.prinovia.app;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131361793;
        public static int google_api_key = 2131361826;
        public static int google_app_id = 2131361827;
        public static int google_crash_reporting_api_key = 2131361828;
        public static int google_storage_bucket = 2131361829;
        public static int project_id = 2131361892;
        public static int gcm_defaultSenderId = 2131361825;
        private string() {}
    }
    public static final class style {
        public static int Theme_PrinoVia = 2131427336;
        private style() {}
    }
    public static final class drawable {
        public static int ic_launcher_foreground = 2130968619;
        public static int ic_launcher_monochrome = 2130968620;
        public static int ic_launcher_background = 2130968618;
        public static int avatar_jogador_0 = 2130968579;
        public static int avatar_jogador_1 = 2130968580;
        public static int avatar_jogador_2 = 2130968583;
        public static int avatar_jogador_3 = 2130968584;
        public static int avatar_jogador_4 = 2130968585;
        public static int avatar_jogador_5 = 2130968586;
        public static int avatar_jogador_6 = 2130968587;
        public static int avatar_jogador_7 = 2130968588;
        public static int avatar_jogador_8 = 2130968589;
        public static int avatar_jogador_9 = 2130968590;
        public static int avatar_jogador_10 = 2130968581;
        public static int avatar_jogador_11 = 2130968582;
        private drawable() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;
        private mipmap() {}
    }
    public static final class xml {
        public static int network_security_config = 2131558402;
        public static int backup_rules = 2131558400;
        public static int file_paths = 2131558401;
        private xml() {}
    }
    public static final class raw {
        public static int apito = 2131296256;
        private raw() {}
    }
    public static final class color {
        public static int brand = 2130837507;
        public static int brand_dark = 2130837508;
        public static int white = 2130837526;
        public static int black = 2130837506;
        private color() {}
    }
}
