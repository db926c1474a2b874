/*
 * Builds two shared theme values once, at class load: a DynamicLocal style and an OverlayColors
 * pair derived from a single color.
 */
package app.ui.theme;

public abstract class ThemeColorScheme {

    public static final locals.DynamicLocal baseStyle;

    public static final OverlayColors overlay;

    static {
        localdefaults.LocalDefaultFactory config = new localdefaults.LocalDefaultFactory(25);

        baseStyle = new locals.DynamicLocal(config);

        long colorValue = graphics.ColorValues.fromLong(4282550004L);
        // Only the second color of the pair gets 0.4 alpha; the first keeps the color unchanged.
        float alpha = 0.4F;

        // Second color is the same color with reduced alpha.
        overlay = new OverlayColors(colorValue, graphics.ColorAlpha.withAlpha(alpha, colorValue));
    }
}
