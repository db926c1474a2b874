package co.brivedex.imis;

public final class BuildConfig {

    public static final String BASE_URL = "https://storefront.example/app/";
    public static final String API_BASE_URL = "https://storefront.example/app/api/";
    public static final String NETWORK_APP_NAME = "Storefront";
    public static final String BRAND_ID = "storefront";
    public static final String DEFAULT_LANGUAGE = "fa";
    public static final String DEEP_LINK_SCHEME = "com.example.storefront";
    public static final String APPLICATION_ID = "com.example.storefront";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "storefront";
    public static final int VERSION_CODE = 21010004;
    public static final String VERSION_NAME = "0.0.4";
    public static final boolean DEBUG = false;
    public static final boolean FIREBASE_ENABLED = true;
    public static final String NESHAN_MAP_API_KEY = "YOUR_NESHAN_MAP_API_KEY";
    public static final String NESHAN_SERVICE_API_KEY = "YOUR_NESHAN_SERVICE_API_KEY";
}
