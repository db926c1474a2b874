/*
 * Supplies RegisterUserUseCase objects, each wrapping an AuthRepository taken from the stored
 * provider when get is invoked.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class RegisterUserUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private RegisterUserUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static RegisterUserUseCase_Factory create(Factory repositoryProvider) {
        return new RegisterUserUseCase_Factory(repositoryProvider);
    }

    public static RegisterUserUseCase newInstance(AuthRepository repository) {
        return new RegisterUserUseCase(repository);
    }

    @Override
    public RegisterUserUseCase get() {
        // The run-time cast fails with ClassCastException if the provider yields another type.
        // Otherwise a new use case is returned on each call.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
