/*
 * Exposes one DynamicLocal created once, when the class initializes, from a LocalDefaultFactory
 * given 24.
 */
package app.ui.theme;

public abstract class ThemeTextStyles {

    public static final locals.DynamicLocal textStyle;

    static {
        localdefaults.LocalDefaultFactory config = new localdefaults.LocalDefaultFactory(24);
        textStyle = new locals.DynamicLocal(config);
    }
}
