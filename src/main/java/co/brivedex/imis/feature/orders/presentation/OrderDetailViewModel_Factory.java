package co.brivedex.imis.feature.orders.presentation;

import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase;
import co.brivedex.imis.feature.orders.domain.usecase.CancelOrderUseCase;
import co.brivedex.imis.feature.orders.domain.usecase.DownloadOrderInvoiceUseCase;
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase;

import ke.c_2;

/**
 * Each get() returns a new OrderDetailViewModel. The providers are only queried then, not at
 * create().
 */
public final class OrderDetailViewModel_Factory implements c_2 {
    private final c_2 cancelOrderUseCaseProvider;
    private final c_2 downloadOrderInvoiceUseCaseProvider;
    private final c_2 getOrderDetailUseCaseProvider;
    private final c_2 observeAppConfigUseCaseProvider;

    /**
     * The arguments arrive in the order detail, cancel, download, config. Swapping two providers
     * is not caught here; it only fails at get(), with ClassCastException.
     */
    private OrderDetailViewModel_Factory(c_2 getOrderDetailUseCaseProvider, c_2 cancelOrderUseCaseProvider, c_2 downloadOrderInvoiceUseCaseProvider, c_2 observeAppConfigUseCaseProvider) {
        this.getOrderDetailUseCaseProvider = getOrderDetailUseCaseProvider;
        this.cancelOrderUseCaseProvider = cancelOrderUseCaseProvider;
        this.downloadOrderInvoiceUseCaseProvider = downloadOrderInvoiceUseCaseProvider;
        this.observeAppConfigUseCaseProvider = observeAppConfigUseCaseProvider;
    }

    public static OrderDetailViewModel_Factory create(c_2 getOrderDetailUseCaseProvider, c_2 cancelOrderUseCaseProvider, c_2 downloadOrderInvoiceUseCaseProvider, c_2 observeAppConfigUseCaseProvider) {
        return new OrderDetailViewModel_Factory(getOrderDetailUseCaseProvider, cancelOrderUseCaseProvider, downloadOrderInvoiceUseCaseProvider, observeAppConfigUseCaseProvider);
    }

    public static OrderDetailViewModel newInstance(GetOrderDetailUseCase getOrderDetailUseCase, CancelOrderUseCase cancelOrderUseCase, DownloadOrderInvoiceUseCase downloadOrderInvoiceUseCase, ObserveAppConfigUseCase observeAppConfigUseCase) {
        return new OrderDetailViewModel(getOrderDetailUseCase, cancelOrderUseCase, downloadOrderInvoiceUseCase, observeAppConfigUseCase);
    }

    @Override
    public OrderDetailViewModel get() {
        return newInstance((GetOrderDetailUseCase) this.getOrderDetailUseCaseProvider.get(), (CancelOrderUseCase) this.cancelOrderUseCaseProvider.get(), (DownloadOrderInvoiceUseCase) this.downloadOrderInvoiceUseCaseProvider.get(), (ObserveAppConfigUseCase) this.observeAppConfigUseCaseProvider.get());
    }
}
