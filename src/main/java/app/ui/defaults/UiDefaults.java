/*
 * Holds one shared DynamicLocal, created once at class initialization from a LocalDefaultFactory
 * given 21.
 */
package app.ui.defaults;

public abstract class UiDefaults {

    public static final locals.DynamicLocal defaultStyle;

    static {
        localdefaults.LocalDefaultFactory config = new localdefaults.LocalDefaultFactory(21);
        defaultStyle = new locals.DynamicLocal(config);
    }
}
