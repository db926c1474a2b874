/*
 * Builds MainShellViewModel instances from five javax.inject providers: the app-config and
 * cart-count use cases, the session coordinator, the session local data source and a String key.
 * create() stores the providers. get() pulls one value from each and hands them to newInstance(),
 * which calls the constructor directly and can also be used without providers.
 */
package co.brivedex.imis.navigation;

import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase;
import co.brivedex.imis.core.datastore.session.SessionCoordinator;
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource;
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase;

import javax.inject.Provider;

public final class MainShellViewModel_Factory implements Provider {
    /**
     * Declared first but handled last everywhere else. The constructor, create(), newInstance()
     * and get() all take the five dependencies in the same order, ending with this one.
     */
    private final Provider neshanApiKeyProvider;
    private final Provider observeAppConfigUseCaseProvider;
    private final Provider observeCartCountUseCaseProvider;
    private final Provider sessionCoordinatorProvider;
    private final Provider sessionLocalDataSourceProvider;

    private MainShellViewModel_Factory(Provider observeAppConfigUseCaseProvider, Provider observeCartCountUseCaseProvider, Provider sessionCoordinatorProvider, Provider sessionLocalDataSourceProvider, Provider neshanApiKeyProvider) {
        this.observeAppConfigUseCaseProvider = observeAppConfigUseCaseProvider;
        this.observeCartCountUseCaseProvider = observeCartCountUseCaseProvider;
        this.sessionCoordinatorProvider = sessionCoordinatorProvider;
        this.sessionLocalDataSourceProvider = sessionLocalDataSourceProvider;
        this.neshanApiKeyProvider = neshanApiKeyProvider;
    }

    public static MainShellViewModel_Factory create(Provider observeAppConfigUseCaseProvider, Provider observeCartCountUseCaseProvider, Provider sessionCoordinatorProvider, Provider sessionLocalDataSourceProvider, Provider neshanApiKeyProvider) {
        return new MainShellViewModel_Factory(observeAppConfigUseCaseProvider, observeCartCountUseCaseProvider, sessionCoordinatorProvider, sessionLocalDataSourceProvider, neshanApiKeyProvider);
    }

    public static MainShellViewModel newInstance(ObserveAppConfigUseCase observeAppConfigUseCase, ObserveCartCountUseCase observeCartCountUseCase, SessionCoordinator sessionCoordinator, SessionLocalDataSource sessionLocalDataSource, String neshanApiKey) {
        return new MainShellViewModel(observeAppConfigUseCase, observeCartCountUseCase, sessionCoordinator, sessionLocalDataSource, neshanApiKey);
    }

    @Override
    public MainShellViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in constructor
        // order. Each cast throws ClassCastException on a wrong type and lets null through.
        return newInstance((ObserveAppConfigUseCase) this.observeAppConfigUseCaseProvider.get(), (ObserveCartCountUseCase) this.observeCartCountUseCaseProvider.get(), (SessionCoordinator) this.sessionCoordinatorProvider.get(), (SessionLocalDataSource) this.sessionLocalDataSourceProvider.get(), (String) this.neshanApiKeyProvider.get());
    }
}
