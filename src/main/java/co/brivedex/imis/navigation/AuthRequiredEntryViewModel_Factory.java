/*
 * Builds AuthRequiredEntryViewModel instances for javax.inject wiring. create() wraps a provider
 * of SessionLocalDataSource, and each get() asks that provider for one value and passes it to
 * newInstance(), which calls the constructor directly.
 */
package co.brivedex.imis.navigation;

import co.brivedex.imis.core.datastore.session.SessionLocalDataSource;

import javax.inject.Provider;

public final class AuthRequiredEntryViewModel_Factory implements Provider {
    private final Provider sessionLocalDataSourceProvider;

    private AuthRequiredEntryViewModel_Factory(Provider sessionLocalDataSourceProvider) {
        this.sessionLocalDataSourceProvider = sessionLocalDataSourceProvider;
    }

    public static AuthRequiredEntryViewModel_Factory create(Provider sessionLocalDataSourceProvider) {
        return new AuthRequiredEntryViewModel_Factory(sessionLocalDataSourceProvider);
    }

    public static AuthRequiredEntryViewModel newInstance(SessionLocalDataSource sessionLocalDataSource) {
        return new AuthRequiredEntryViewModel(sessionLocalDataSource);
    }

    @Override
    public AuthRequiredEntryViewModel get() {
        // The cast throws ClassCastException if the provider yields another type, while a null
        // passes through to the constructor.
        return newInstance((SessionLocalDataSource) this.sessionLocalDataSourceProvider.get());
    }
}
