/*
 * Creates, at class load, a shared StaticLocal from a LocalDefaultFactory given 23, and one
 * DecorExtras instance.
 */
package app.ui.theme;

import locals.StaticLocal;

public abstract class ThemeDecor {

    public static final StaticLocal shape;
    public static final DecorExtras extras;

    static {
        localdefaults.LocalDefaultFactory config = new localdefaults.LocalDefaultFactory(23);
        shape = new StaticLocal(config);

        extras = new DecorExtras();
    }
}
