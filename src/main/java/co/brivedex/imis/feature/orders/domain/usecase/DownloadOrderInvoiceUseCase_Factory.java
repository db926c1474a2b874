package co.brivedex.imis.feature.orders.domain.usecase;

import co.brivedex.imis.feature.orders.domain.repository.OrderRepository;

import ke.c_2;

/**
 * Each get() builds a fresh DownloadOrderInvoiceUseCase from whatever repositoryProvider returns
 * at that moment.
 */
public final class DownloadOrderInvoiceUseCase_Factory implements c_2 {
    private final c_2 repositoryProvider;

    private DownloadOrderInvoiceUseCase_Factory(c_2 repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DownloadOrderInvoiceUseCase_Factory create(c_2 repositoryProvider) {
        return new DownloadOrderInvoiceUseCase_Factory(repositoryProvider);
    }

    public static DownloadOrderInvoiceUseCase newInstance(OrderRepository orderRepository) {
        return new DownloadOrderInvoiceUseCase(orderRepository);
    }

    @Override
    public DownloadOrderInvoiceUseCase get() {
        return newInstance((OrderRepository) this.repositoryProvider.get());
    }
}
