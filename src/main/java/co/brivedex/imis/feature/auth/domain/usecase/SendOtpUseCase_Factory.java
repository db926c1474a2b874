/*
 * Creates SendOtpUseCase from an AuthRepository provider, and resolves the repository lazily
 * inside get.
 */
package co.brivedex.imis.feature.auth.domain.usecase;

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

public final class SendOtpUseCase_Factory implements Factory {
    private final Factory repositoryProvider;

    private SendOtpUseCase_Factory(Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static SendOtpUseCase_Factory create(Factory repositoryProvider) {
        return new SendOtpUseCase_Factory(repositoryProvider);
    }

    public static SendOtpUseCase newInstance(AuthRepository repository) {
        return new SendOtpUseCase(repository);
    }

    @Override
    public SendOtpUseCase get() {
        // Each call asks the provider again, casts the result and constructs a new SendOtpUseCase.
        return newInstance((AuthRepository) this.repositoryProvider.get());
    }
}
