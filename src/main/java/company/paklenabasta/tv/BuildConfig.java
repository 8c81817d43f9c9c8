package company.paklenabasta.tv;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "company.paklenabasta.tv";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.3.0";

    public static final String API_BASE = "https://tvportal.example/api/v2/index.php";
    public static final String SITE_URL = "https://tvportal.example/";

    /** AdMob banner ad unit ID. */
    public static final String ADMOB_BANNER_ID =
            "ca-app-pub-0000000000000000/0000000000";
}
