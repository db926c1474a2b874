/*
 * Builds LogoutUseCase around an AuthRepository that is taken from its provider only when get
 * runs.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class LogoutUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private LogoutUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static LogoutUseCase_Factory create(Factory repositoryProvider) {
        return new LogoutUseCase_Factory(repositoryProvider);
    }

    public static LogoutUseCase newInstance(AuthRepository repository) {
        return new LogoutUseCase(repository);
    }

    @Override
    public LogoutUseCase get() {
        // The repository is fetched and cast on every call, and each call returns a new
        // LogoutUseCase.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
