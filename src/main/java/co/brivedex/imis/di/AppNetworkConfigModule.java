/*
 * Singleton that returns fixed configuration values: a deep-link scheme string, a notification
 * config, two API key strings and the network configuration.
 */
package co.brivedex.imis.di;

import co.brivedex.imis.core.network.config.NetworkConfig;
import co.brivedex.imis.core.notifications.FirebaseConfig;

public final class AppNetworkConfigModule {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the sole instance.
     */
    public static final AppNetworkConfigModule INSTANCE = new AppNetworkConfigModule();

    private AppNetworkConfigModule() {
    }

    public final String provideDeepLinkScheme() {
        return "com.example.shopapp";
    }

    public final FirebaseConfig provideFirebaseConfig() {
        // Builds a new config object on every call, with true as its only argument.
        return new FirebaseConfig(true);
    }

    public final String provideNeshanMapApiKey() {
        return "YOUR_NESHAN_MAP_API_KEY";
    }

    public final String provideNeshanServiceApiKey() {
        return "YOUR_NESHAN_SERVICE_API_KEY";
    }

    /**
     * Every value but the base URL is a fixed literal; the system property imis.baseUrl overrides
     * that URL.
     */
    public final NetworkConfig provideNetworkConfig() {
        // The property is read on every call, so setting it later changes the URL in later
        // results; each call builds a fresh NetworkConfig.
        return new NetworkConfig(System.getProperty("imis.baseUrl", "https://shop.example/imis/api/"), "ShopApp", "0.0.4", 21010004, "fa");
    }
}
