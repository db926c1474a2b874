package co.brivedex.imis.feature.orders.data.repository;

import android.content.Context;

import co.brivedex.imis.core.network.call.ApiEnvelopeReader;
import co.brivedex.imis.core.network.call.SafeApiCaller;
import co.brivedex.imis.core.network.error.NetworkErrorMapper;
import co.brivedex.imis.feature.orders.data.remote.OrderApi;

import ke.c_2;

/**
 * Each get() builds a new DefaultOrderRepository. Nothing is cached here, so any sharing depends
 * on the providers passed in.
 */
public final class DefaultOrderRepository_Factory implements c_2 {
    private final c_2 appContextProvider;
    private final c_2 apiProvider;
    private final c_2 envelopeReaderProvider;
    private final c_2 errorMapperProvider;
    private final c_2 safeApiCallerProvider;

    /**
     * The parameter order differs from the field declaration order. create and newInstance both
     * expect appContext, api, safeApiCaller, envelopeReader, errorMapper.
     */
    private DefaultOrderRepository_Factory(c_2 appContextProvider, c_2 apiProvider, c_2 safeApiCallerProvider, c_2 envelopeReaderProvider, c_2 errorMapperProvider) {
        this.appContextProvider = appContextProvider;
        this.apiProvider = apiProvider;
        this.safeApiCallerProvider = safeApiCallerProvider;
        this.envelopeReaderProvider = envelopeReaderProvider;
        this.errorMapperProvider = errorMapperProvider;
    }

    public static DefaultOrderRepository_Factory create(c_2 appContextProvider, c_2 apiProvider, c_2 safeApiCallerProvider, c_2 envelopeReaderProvider, c_2 errorMapperProvider) {
        return new DefaultOrderRepository_Factory(appContextProvider, apiProvider, safeApiCallerProvider, envelopeReaderProvider, errorMapperProvider);
    }

    public static DefaultOrderRepository newInstance(Context appContext, OrderApi api, SafeApiCaller safeApiCaller, ApiEnvelopeReader envelopeReader, NetworkErrorMapper errorMapper) {
        return new DefaultOrderRepository(appContext, api, safeApiCaller, envelopeReader, errorMapper);
    }

    @Override
    public DefaultOrderRepository get() {
        // Provider results are cast without checks, so a provider of the wrong type fails here
        // with ClassCastException rather than at create().
        return newInstance((Context) this.appContextProvider.get(), (OrderApi) this.apiProvider.get(), (SafeApiCaller) this.safeApiCallerProvider.get(), (ApiEnvelopeReader) this.envelopeReaderProvider.get(), (NetworkErrorMapper) this.errorMapperProvider.get());
    }
}
