/*
 * Supplies GetCountriesUseCase built on an AuthRepository, and defers fetching the repository from
 * its provider until get.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class GetCountriesUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private GetCountriesUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GetCountriesUseCase_Factory create(Factory repositoryProvider) {
        return new GetCountriesUseCase_Factory(repositoryProvider);
    }

    public static GetCountriesUseCase newInstance(AuthRepository repository) {
        return new GetCountriesUseCase(repository);
    }

    @Override
    public GetCountriesUseCase get() {
        // The cast happens at run time, so a provider of some other type throws
        // ClassCastException. Each call constructs a fresh use case.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
