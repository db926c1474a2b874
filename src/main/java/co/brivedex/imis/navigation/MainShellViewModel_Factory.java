package co.brivedex.imis.navigation;

import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase;
import co.brivedex.imis.core.datastore.session.SessionCoordinator;
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource;
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase;

import javax.inject.Provider;

public final class MainShellViewModel_Factory implements Provider {
    private final Provider neshanApiKeyProvider;
    private final Provider observeAppConfigUseCaseProvider;
    private final Provider observeCartCountUseCaseProvider;
    private final Provider sessionCoordinatorProvider;
    private final Provider sessionLocalDataSourceProvider;

    /**
     * Fields are declared in a different order from these parameters. Callers must pass the config
     * use case, cart count use case, session coordinator, session source, then the API key. A swap
     * compiles and only fails at the casts in get().
     */
    private MainShellViewModel_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.observeAppConfigUseCaseProvider = provider;
        this.observeCartCountUseCaseProvider = provider2;
        this.sessionCoordinatorProvider = provider3;
        this.sessionLocalDataSourceProvider = provider4;
        this.neshanApiKeyProvider = provider5;
    }

    public static MainShellViewModel_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new MainShellViewModel_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static MainShellViewModel newInstance(ObserveAppConfigUseCase observeAppConfigUseCase, ObserveCartCountUseCase observeCartCountUseCase, SessionCoordinator sessionCoordinator, SessionLocalDataSource sessionLocalDataSource, String neshanApiKey) {
        return new MainShellViewModel(observeAppConfigUseCase, observeCartCountUseCase, sessionCoordinator, sessionLocalDataSource, neshanApiKey);
    }

    @Override
    public MainShellViewModel get() {
        // Pulls all five dependencies fresh on each call, in newInstance's order. The API key
        // arrives as a plain String cast from its provider.
        return newInstance((ObserveAppConfigUseCase) this.observeAppConfigUseCaseProvider.get(), (ObserveCartCountUseCase) this.observeCartCountUseCaseProvider.get(), (SessionCoordinator) this.sessionCoordinatorProvider.get(), (SessionLocalDataSource) this.sessionLocalDataSourceProvider.get(), (String) this.neshanApiKeyProvider.get());
    }
}
