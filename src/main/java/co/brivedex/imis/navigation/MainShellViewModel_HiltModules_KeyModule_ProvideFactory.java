/*
 * Exposes MainShellViewModel_HiltModules.KeyModule.provide() as a Provider of Boolean through one
 * lazily created shared instance. get() boxes the value with Boolean.valueOf, which returns the
 * cached Boolean.TRUE or Boolean.FALSE.
 */
package co.brivedex.imis.navigation;

import javax.inject.Provider;

public final class MainShellViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    public static final class InstanceHolder {
        static final MainShellViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainShellViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static MainShellViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return MainShellViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
