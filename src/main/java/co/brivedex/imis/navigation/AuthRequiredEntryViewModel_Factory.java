package co.brivedex.imis.navigation;

import co.brivedex.imis.core.datastore.session.SessionLocalDataSource;

import ke.c_2;

/**
 * Builds a new AuthRequiredEntryViewModel on every get(), asking the held provider for the session
 * source each time.
 */
public final class AuthRequiredEntryViewModel_Factory implements c_2 {
    private final c_2 sessionLocalDataSourceProvider;

    private AuthRequiredEntryViewModel_Factory(c_2 provider) {
        this.sessionLocalDataSourceProvider = provider;
    }

    public static AuthRequiredEntryViewModel_Factory create(c_2 provider) {
        return new AuthRequiredEntryViewModel_Factory(provider);
    }

    public static AuthRequiredEntryViewModel newInstance(SessionLocalDataSource sessionLocalDataSource) {
        return new AuthRequiredEntryViewModel(sessionLocalDataSource);
    }

    @Override
    public AuthRequiredEntryViewModel get() {
        // Throws ClassCastException if the provider yields anything other than a
        // SessionLocalDataSource.
        return newInstance((SessionLocalDataSource) this.sessionLocalDataSourceProvider.get());
    }
}
