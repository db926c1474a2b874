/*
 * Produces GetProvincesUseCase instances by pulling an AuthRepository from the stored provider
 * each time get is called.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class GetProvincesUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private GetProvincesUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GetProvincesUseCase_Factory create(Factory repositoryProvider) {
        return new GetProvincesUseCase_Factory(repositoryProvider);
    }

    public static GetProvincesUseCase newInstance(AuthRepository repository) {
        return new GetProvincesUseCase(repository);
    }

    @Override
    public GetProvincesUseCase get() {
        // The raw Factory result is cast to AuthRepository here. Each call wraps it in a new use
        // case rather than reusing an earlier one.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
