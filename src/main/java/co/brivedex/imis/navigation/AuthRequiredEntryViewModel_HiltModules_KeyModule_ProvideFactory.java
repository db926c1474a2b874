/*
 * Supplies the Boolean from AuthRequiredEntryViewModel_HiltModules.KeyModule.provide() through one
 * shared factory. create() always returns the same instance, and get() boxes the result with
 * Boolean.valueOf.
 */
package co.brivedex.imis.navigation;

import javax.inject.Provider;

public final class AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    /**
     * The JVM initializes this holder once, on its first use in create().
     */
    public static final class InstanceHolder {
        static final AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static AuthRequiredEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return AuthRequiredEntryViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
