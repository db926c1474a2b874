/*
 * Builds AuthViewModel from five typed providers: context, the send, verify and register use
 * cases, and the push token registrar. create only stores the providers. Each get call pulls one
 * value from every provider and hands them to newInstance, which calls the view model constructor.
 * Unlike the raw factories, the generic types let the compiler check each dependency without
 * casts.
 */
package co.brivedex.imis.feature.auth.presentation;

import android.content.Context;

import co.brivedex.imis.core.notifications.PushTokenRegistrar;
import co.brivedex.imis.feature.auth.domain.usecase.RegisterUserUseCase;
import co.brivedex.imis.feature.auth.domain.usecase.SendOtpUseCase;
import co.brivedex.imis.feature.auth.domain.usecase.VerifyOtpUseCase;

import dagger.internal.Factory;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
    /**
     * Fields are declared alphabetically, but the constructor takes them in the order the view
     * model expects.
     */
    private final Factory<Context> contextProvider;
    private final Factory<PushTokenRegistrar> pushTokenRegistrarProvider;
    private final Factory<RegisterUserUseCase> registerUserUseCaseProvider;
    private final Factory<SendOtpUseCase> sendOtpUseCaseProvider;
    private final Factory<VerifyOtpUseCase> verifyOtpUseCaseProvider;

    /**
     * Parameter order is context, send, verify, register, push registrar. SendOtp and VerifyOtp
     * are distinct types, so swapped providers fail to compile.
     */
    private AuthViewModel_Factory(Factory<Context> contextProvider, Factory<SendOtpUseCase> sendOtpUseCaseProvider, Factory<VerifyOtpUseCase> verifyOtpUseCaseProvider, Factory<RegisterUserUseCase> registerUserUseCaseProvider, Factory<PushTokenRegistrar> pushTokenRegistrarProvider) {
        this.contextProvider = contextProvider;
        this.sendOtpUseCaseProvider = sendOtpUseCaseProvider;
        this.verifyOtpUseCaseProvider = verifyOtpUseCaseProvider;
        this.registerUserUseCaseProvider = registerUserUseCaseProvider;
        this.pushTokenRegistrarProvider = pushTokenRegistrarProvider;
    }

    public static AuthViewModel_Factory create(Factory<Context> contextProvider, Factory<SendOtpUseCase> sendOtpUseCaseProvider, Factory<VerifyOtpUseCase> verifyOtpUseCaseProvider, Factory<RegisterUserUseCase> registerUserUseCaseProvider, Factory<PushTokenRegistrar> pushTokenRegistrarProvider) {
        return new AuthViewModel_Factory(contextProvider, sendOtpUseCaseProvider, verifyOtpUseCaseProvider, registerUserUseCaseProvider, pushTokenRegistrarProvider);
    }

    public static AuthViewModel newInstance(Context context, SendOtpUseCase sendOtpUseCase, VerifyOtpUseCase verifyOtpUseCase, RegisterUserUseCase registerUserUseCase, PushTokenRegistrar pushTokenRegistrar) {
        return new AuthViewModel(context, sendOtpUseCase, verifyOtpUseCase, registerUserUseCase, pushTokenRegistrar);
    }

    @Override
    public AuthViewModel get() {
        // Providers are read left to right, and each call returns a new AuthViewModel.
        return newInstance(this.contextProvider.get(), this.sendOtpUseCaseProvider.get(), this.verifyOtpUseCaseProvider.get(), this.registerUserUseCaseProvider.get(), this.pushTokenRegistrarProvider.get());
    }
}
