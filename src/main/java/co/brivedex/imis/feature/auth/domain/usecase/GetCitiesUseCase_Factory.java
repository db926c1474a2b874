/*
 * Creates GetCitiesUseCase from a single AuthRepository provider, and resolves the repository only
 * when get is called.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class GetCitiesUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private GetCitiesUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GetCitiesUseCase_Factory create(Factory repositoryProvider) {
        return new GetCitiesUseCase_Factory(repositoryProvider);
    }

    public static GetCitiesUseCase newInstance(AuthRepository repository) {
        return new GetCitiesUseCase(repository);
    }

    @Override
    public GetCitiesUseCase get() {
        // The raw provider's result is cast at run time. Each call returns a new use case built
        // around whatever repository the provider supplies.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
