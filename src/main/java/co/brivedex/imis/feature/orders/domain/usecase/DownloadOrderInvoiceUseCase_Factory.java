/*
 * Creates DownloadOrderInvoiceUseCase objects from an OrderRepository provider. Each get() asks
 * the provider for a repository and wraps it in a new use case. newInstance skips the provider
 * when a repository is already at hand.
 */
package co.brivedex.imis.feature.orders.domain.usecase;

import co.brivedex.imis.feature.orders.domain.repository.OrderRepository;

import javax.inject.Provider;

public final class DownloadOrderInvoiceUseCase_Factory implements Provider {
    private final Provider repositoryProvider;

    private DownloadOrderInvoiceUseCase_Factory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DownloadOrderInvoiceUseCase_Factory create(Provider repositoryProvider) {
        return new DownloadOrderInvoiceUseCase_Factory(repositoryProvider);
    }

    public static DownloadOrderInvoiceUseCase newInstance(OrderRepository orderRepository) {
        return new DownloadOrderInvoiceUseCase(orderRepository);
    }

    @Override
    public DownloadOrderInvoiceUseCase get() {
        // If the provider returns something other than an OrderRepository, this cast throws
        // ClassCastException.
        return newInstance((OrderRepository) this.repositoryProvider.get());
    }
}
