/*
 * Builds a DefaultOrderRepository from five providers. create only stores them. Each get() calls
 * get() once on every provider, so each repository receives whatever those providers return at
 * that moment. newInstance takes dependencies that are already resolved, for callers that hold
 * them directly.
 */
package co.brivedex.imis.feature.orders.data.repository;

import android.content.Context;

import co.brivedex.imis.core.network.call.ApiEnvelopeReader;
import co.brivedex.imis.core.network.call.SafeApiCaller;
import co.brivedex.imis.core.network.error.NetworkErrorMapper;
import co.brivedex.imis.feature.orders.data.remote.OrderApi;

import javax.inject.Provider;

public final class DefaultOrderRepository_Factory implements Provider {
    private final Provider appContextProvider;
    private final Provider apiProvider;
    private final Provider envelopeReaderProvider;
    private final Provider errorMapperProvider;
    private final Provider safeApiCallerProvider;

    /**
     * Parameters arrive in the order context, api, safe caller, envelope reader, error mapper,
     * which differs from the field declaration order. create and newInstance use this same order.
     */
    private DefaultOrderRepository_Factory(Provider appContextProvider, Provider apiProvider, Provider safeApiCallerProvider, Provider envelopeReaderProvider, Provider errorMapperProvider) {
        this.appContextProvider = appContextProvider;
        this.apiProvider = apiProvider;
        this.safeApiCallerProvider = safeApiCallerProvider;
        this.envelopeReaderProvider = envelopeReaderProvider;
        this.errorMapperProvider = errorMapperProvider;
    }

    public static DefaultOrderRepository_Factory create(Provider appContextProvider, Provider apiProvider, Provider safeApiCallerProvider, Provider envelopeReaderProvider, Provider errorMapperProvider) {
        return new DefaultOrderRepository_Factory(appContextProvider, apiProvider, safeApiCallerProvider, envelopeReaderProvider, errorMapperProvider);
    }

    public static DefaultOrderRepository newInstance(Context appContext, OrderApi api, SafeApiCaller safeApiCaller, ApiEnvelopeReader envelopeReader, NetworkErrorMapper errorMapper) {
        return new DefaultOrderRepository(appContext, api, safeApiCaller, envelopeReader, errorMapper);
    }

    @Override
    public DefaultOrderRepository get() {
        // Providers are resolved in argument order and cast. A provider that returns the wrong
        // type fails here with ClassCastException, not when create was called.
        return newInstance((Context) this.appContextProvider.get(), (OrderApi) this.apiProvider.get(), (SafeApiCaller) this.safeApiCallerProvider.get(), (ApiEnvelopeReader) this.envelopeReaderProvider.get(), (NetworkErrorMapper) this.errorMapperProvider.get());
    }
}
