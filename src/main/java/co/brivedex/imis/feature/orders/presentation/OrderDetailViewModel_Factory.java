/*
 * Builds OrderDetailViewModel instances from four providers: order detail, cancel order, invoice
 * download and app config. create only stores the providers, and nothing is resolved until get().
 * get() pulls one value from each provider and hands the four to newInstance, so every call
 * returns a new view model. newInstance can also be called directly with use cases that are
 * already resolved.
 */
package co.brivedex.imis.feature.orders.presentation;

import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase;
import co.brivedex.imis.feature.orders.domain.usecase.CancelOrderUseCase;
import co.brivedex.imis.feature.orders.domain.usecase.DownloadOrderInvoiceUseCase;
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase;

import javax.inject.Provider;

public final class OrderDetailViewModel_Factory implements Provider {
    private final Provider cancelOrderUseCaseProvider;
    private final Provider downloadOrderInvoiceUseCaseProvider;
    private final Provider getOrderDetailUseCaseProvider;
    private final Provider observeAppConfigUseCaseProvider;

    /**
     * Callers of create must pass providers in this order: detail, cancel, invoice, config. All
     * four share the raw Provider type, so swapping two still compiles and fails only at the casts
     * in get().
     */
    private OrderDetailViewModel_Factory(Provider getOrderDetailUseCaseProvider, Provider cancelOrderUseCaseProvider, Provider downloadOrderInvoiceUseCaseProvider, Provider observeAppConfigUseCaseProvider) {
        this.getOrderDetailUseCaseProvider = getOrderDetailUseCaseProvider;
        this.cancelOrderUseCaseProvider = cancelOrderUseCaseProvider;
        this.downloadOrderInvoiceUseCaseProvider = downloadOrderInvoiceUseCaseProvider;
        this.observeAppConfigUseCaseProvider = observeAppConfigUseCaseProvider;
    }

    public static OrderDetailViewModel_Factory create(Provider getOrderDetailUseCaseProvider, Provider cancelOrderUseCaseProvider, Provider downloadOrderInvoiceUseCaseProvider, Provider observeAppConfigUseCaseProvider) {
        return new OrderDetailViewModel_Factory(getOrderDetailUseCaseProvider, cancelOrderUseCaseProvider, downloadOrderInvoiceUseCaseProvider, observeAppConfigUseCaseProvider);
    }

    public static OrderDetailViewModel newInstance(GetOrderDetailUseCase getOrderDetailUseCase, CancelOrderUseCase cancelOrderUseCase, DownloadOrderInvoiceUseCase downloadOrderInvoiceUseCase, ObserveAppConfigUseCase observeAppConfigUseCase) {
        return new OrderDetailViewModel(getOrderDetailUseCase, cancelOrderUseCase, downloadOrderInvoiceUseCase, observeAppConfigUseCase);
    }

    @Override
    public OrderDetailViewModel get() {
        // The four providers are queried left to right, once each, on every call.
        return newInstance((GetOrderDetailUseCase) this.getOrderDetailUseCaseProvider.get(), (CancelOrderUseCase) this.cancelOrderUseCaseProvider.get(), (DownloadOrderInvoiceUseCase) this.downloadOrderInvoiceUseCaseProvider.get(), (ObserveAppConfigUseCase) this.observeAppConfigUseCaseProvider.get());
    }
}
