package company.paklenabasta.tv;

/**
 * Resource IDs of the application.
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int pb_ember = 2130968606;
        public static int pb_flame = 2130968607;
        public static int pb_background = 2130968605;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_flame = 2131099763;
        public static int banner = 2131099652;
        public static int ic_login = 2131099764;
        public static int ic_user_plus = 2131099766;
        public static int ic_user = 2131099765;
        public static int ic_eye = 2131099762;
        public static int ic_crown = 2131099761;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131558401;
    }

    public static final class style {
        private style() {}
        public static int Theme_PaklenaBasta = 2131623984;
        public static int Theme_PaklenaBasta_Player = 2131623985;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 2131755010;
    }
}
