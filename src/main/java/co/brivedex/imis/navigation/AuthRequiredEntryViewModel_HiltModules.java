/*
 * Static members only: both private constructors stop anyone creating the outer or the nested
 * class.
 */
package co.brivedex.imis.navigation;

/**
 * The view-model key module that the key factory reads: AuthRequiredEntryViewModel is a Hilt view
 * model, so its key in Hilt's view-model key set is present (true).
 */
public final class AuthRequiredEntryViewModel_HiltModules {
    private AuthRequiredEntryViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Takes nothing and answers the same constant on every call.
         */
        public static boolean provide() {
            return true;
        }
    }
}
