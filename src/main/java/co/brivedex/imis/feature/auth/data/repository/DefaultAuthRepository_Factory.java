/*
 * Builds DefaultAuthRepository from five dependency providers. create only stores the providers,
 * so no dependency is resolved until get runs. get then pulls one value from each provider and
 * passes them to newInstance, which calls the repository constructor directly. The order is API,
 * safe caller, session data source, push token registrar, network config.
 */
package co.brivedex.imis.feature.auth.data.repository;

import co.brivedex.imis.core.datastore.session.SessionLocalDataSource;
import co.brivedex.imis.core.network.call.SafeApiCaller;
import co.brivedex.imis.core.network.config.NetworkConfig;
import co.brivedex.imis.core.notifications.PushTokenRegistrar;
import co.brivedex.imis.feature.auth.data.remote.AuthApi;

import dagger.internal.Factory;

public final class DefaultAuthRepository_Factory implements Factory {
    private final Factory apiProvider;
    private final Factory networkConfigProvider;
    private final Factory pushTokenRegistrarProvider;
    private final Factory safeApiCallerProvider;
    private final Factory sessionLocalDataSourceProvider;

    /**
     * Providers are stored under the names they arrive with, not in field order. Callers must pass
     * them in the create order, because every parameter is a raw Factory and the compiler cannot
     * catch two swapped arguments.
     */
    private DefaultAuthRepository_Factory(Factory apiProvider, Factory safeApiCallerProvider, Factory sessionLocalDataSourceProvider, Factory pushTokenRegistrarProvider, Factory networkConfigProvider) {
        this.apiProvider = apiProvider;
        this.safeApiCallerProvider = safeApiCallerProvider;
        this.sessionLocalDataSourceProvider = sessionLocalDataSourceProvider;
        this.pushTokenRegistrarProvider = pushTokenRegistrarProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    public static DefaultAuthRepository_Factory create(Factory apiProvider, Factory safeApiCallerProvider, Factory sessionLocalDataSourceProvider, Factory pushTokenRegistrarProvider, Factory networkConfigProvider) {
        return new DefaultAuthRepository_Factory(apiProvider, safeApiCallerProvider, sessionLocalDataSourceProvider, pushTokenRegistrarProvider, networkConfigProvider);
    }

    public static DefaultAuthRepository newInstance(AuthApi authApi, SafeApiCaller safeApiCaller, SessionLocalDataSource sessionLocalDataSource, PushTokenRegistrar pushTokenRegistrar, NetworkConfig networkConfig) {
        return new DefaultAuthRepository(authApi, safeApiCaller, sessionLocalDataSource, pushTokenRegistrar, networkConfig);
    }

    @Override
    public DefaultAuthRepository get() {
        // With raw providers the casts are checked only at run time, so a provider of the wrong
        // type throws ClassCastException here. Each call constructs a new repository.
        return newInstance((AuthApi) this.apiProvider.get(), (SafeApiCaller) this.safeApiCallerProvider.get(), (SessionLocalDataSource) this.sessionLocalDataSourceProvider.get(), (PushTokenRegistrar) this.pushTokenRegistrarProvider.get(), (NetworkConfig) this.networkConfigProvider.get());
    }
}
