/*
 * Produces VerifyOtpUseCase instances, and pulls the AuthRepository from its provider only when
 * get is called.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class VerifyOtpUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private VerifyOtpUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static VerifyOtpUseCase_Factory create(Factory repositoryProvider) {
        return new VerifyOtpUseCase_Factory(repositoryProvider);
    }

    public static VerifyOtpUseCase newInstance(AuthRepository repository) {
        return new VerifyOtpUseCase(repository);
    }

    @Override
    public VerifyOtpUseCase get() {
        // The repository is cast at run time, and every call builds a separate VerifyOtpUseCase
        // around it.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
