/*
 * Gives each named colour as a light and dark pair that is resolved on every read. Each getter is
 * a read-only composable that passes both values to pick, and pick returns the one for
 * LocalIsDarkTheme. Nothing is cached, so a theme switch shows on the next recomposition of any
 * reader. A new colour needs a getter that passes its light value first and its dark value second.
 */
package co.brivedex.imis.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The app's colours. Each getter reads [LocalIsDarkTheme], so outside [ImisTheme] the light value
 * is given. A text colour is paired with the surface it sits on: textH1 and the onSurface* colours
 * read on surfacePage and surfaceWhite, each on* colour reads on its own colour, in both modes.
 */
object ImisColors {
    /**
     * In every pair below, the first argument is the light value and the second is the dark value.
     */
    val brand: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF1F4FD1), Color(0xFFA8C2FF))
    val onBrand: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFFFFF), Color(0xFF0B1F4D))
    val brandSecondary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF00796B), Color(0xFF80CBC4))
    val onBrandSecondary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFFFFF), Color(0xFF00332E))
    val brandGreen: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF2E7D32), Color(0xFF81C784))
    val brandOrange: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFE65100), Color(0xFFFFB74D))
    val brandRed: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFC62828), Color(0xFFEF9A9A))

    val surfacePage: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF4F5F9), Color(0xFF121318))
    val surfaceWhite: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFFFFF), Color(0xFF1E1F25))
    val surfaceVariant: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFE6E8EF), Color(0xFF2E3038))
    val onSurfaceVariant: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF50545F), Color(0xFFC3C6D0))
    val surfaceOutline: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFB9BDC8), Color(0xFF62666F))
    val surfaceOutlineVariant: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFE0E2E8), Color(0xFF3A3D46))

    val textH1: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF1A1C22), Color(0xFFE6E7EC))
    val textGrey700: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF454953), Color(0xFFCACCD3))
    val textBodyMuted: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF6A6F7C), Color(0xFFA4A8B4))

    /**
     * stateError shares its light value with brandRed but not its dark value, so changing one
     * leaves the other as it is.
     */
    val stateError: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFC62828), Color(0xFFF2B8B5))
    val stateErrorDark: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF8E1B1B), Color(0xFFFFDAD6))

    /** The same in both modes: brand reads on it in light mode, onBrand in dark mode. */
    val statePrimaryContainer: Color @Composable @ReadOnlyComposable get() = Color(0xFFD6E2FF)
    /**
     * Fixed in both modes, like statePrimaryContainer.
     */
    val scrim: Color @Composable @ReadOnlyComposable get() = Color(0xFF000000)

    /**
     * Swaps brand's two values, so it stays brand's inverse only if it changes whenever brand
     * does.
     */
    val inversePrimary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFA8C2FF), Color(0xFF1F4FD1))
    /**
     * Its dark value equals textH1's dark value, and inverseOnSurface's dark value equals this
     * getter's light value.
     */
    val inverseSurface: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF2F3036), Color(0xFFE6E7EC))
    val inverseOnSurface: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF1F1F6), Color(0xFF2F3036))

    val m3Tertiary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF6A3E95), Color(0xFFD8B9FF))
    val m3OnTertiary: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFFFFF), Color(0xFF3F1A63))
    val m3TertiaryContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFF0DBFF), Color(0xFF57307C))
    /**
     * Its dark value repeats m3TertiaryContainer's light value.
     */
    val m3OnTertiaryContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF2C0A4A), Color(0xFFF0DBFF))
    /**
     * Returns brand in both modes, so it follows every change to brand.
     */
    val m3SurfaceTint: Color @Composable @ReadOnlyComposable get() = brand
    val m3ErrorContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFFFFDAD6), Color(0xFF93000A))
    /**
     * Its dark value equals m3ErrorContainer's light value and stateErrorDark's dark value.
     */
    val m3OnErrorContainer: Color @Composable @ReadOnlyComposable get() = pick(Color(0xFF410002), Color(0xFFFFDAD6))

    @Composable
    @ReadOnlyComposable
    private fun pick(light: Color, dark: Color): Color = if (LocalIsDarkTheme.current) dark else light
}
