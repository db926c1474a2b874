/*
 * Wraps app content in a Material 3 theme whose light or dark mode comes from the night-mode bits
 * of the current configuration. ImisTheme works out the dark flag once and publishes it through
 * LocalIsDarkTheme. It also passes the flag to imisColorScheme, which maps ImisColors tokens onto
 * Material 3 color slots. Typography and shapes come from imisTypography and imisShapes, so
 * everything under the theme reads one consistent set of values.
 */
package co.brivedex.imis.core.designsystem.theme

import android.content.res.Configuration
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration

/** Whether the IMIS theme is currently dark; `false` outside of [ImisTheme]. */
val LocalIsDarkTheme = staticCompositionLocalOf { false }

/**
 * Root theme wrapper for the entire app.
 *
 * - Provides the IMIS M3 color scheme (light + dark), shapes and typography
 * - Dark theme follows the system night mode from the current configuration
 */
@Composable
fun ImisTheme(
    content: @Composable () -> Unit,
) {
    // Masking uiMode down to its night bits keeps other flags packed into the same int, such as
    // the UI type, out of the check. Any value other than night-yes gives a light theme. Because
    // LocalConfiguration is read here, a configuration change recomposes with the new value.
    val darkTheme =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // The flag is provided through a static composition local, so a change to it recomposes the
    // whole block rather than only the readers. It is provided around MaterialTheme so that the
    // color scheme and any reader of LocalIsDarkTheme see the same value.
    CompositionLocalProvider(LocalIsDarkTheme provides darkTheme) {
        MaterialTheme(
            colorScheme = imisColorScheme(darkTheme = darkTheme),
            typography  = imisTypography(),
            shapes      = imisShapes(),
            content     = content,
        )
    }
}

// ---------------------------------------------------------------------------
// Color scheme builder
// ---------------------------------------------------------------------------

@Composable
private fun imisColorScheme(darkTheme: Boolean): ColorScheme {
    // The slot values are gathered once and passed unchanged to both builders below. Of these,
    // only onPrimaryContainer is chosen here by the mode.
    val onPrimary = ImisColors.onBrand
    val primary = ImisColors.brand
    val primaryContainer = ImisColors.statePrimaryContainer
    // In dark mode, content on the primary container uses onBrand; in light mode it uses the brand
    // color itself.
    val onPrimaryContainer = if (darkTheme) ImisColors.onBrand else ImisColors.brand
    val secondary = ImisColors.brandSecondary
    val onSecondary = ImisColors.onBrandSecondary
    val background = ImisColors.surfacePage
    val onBackground = ImisColors.textH1
    val surface = ImisColors.surfaceWhite
    val onSurface = ImisColors.textH1
    val surfaceVariant = ImisColors.surfaceVariant
    val onSurfaceVariant = ImisColors.onSurfaceVariant
    val error = ImisColors.stateError
    // Content drawn on the error color reuses the white surface token rather than a separate
    // on-error token.
    val onError = ImisColors.surfaceWhite
    val errorContainer = ImisColors.m3ErrorContainer
    val onErrorContainer = ImisColors.m3OnErrorContainer

    // Slots not set here keep the Material 3 defaults of the light/dark scheme.
    return if (darkTheme) {
        // Both builders receive the same named arguments, so the two schemes differ only in
        // onPrimaryContainer and in the slots each builder leaves at its own defaults.
        darkColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = ImisColors.inversePrimary,
            secondary = secondary,
            onSecondary = onSecondary,
            tertiary = ImisColors.m3Tertiary,
            onTertiary = ImisColors.m3OnTertiary,
            tertiaryContainer = ImisColors.m3TertiaryContainer,
            onTertiaryContainer = ImisColors.m3OnTertiaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            surfaceTint = ImisColors.m3SurfaceTint,
            inverseSurface = ImisColors.inverseSurface,
            inverseOnSurface = ImisColors.inverseOnSurface,
            error = error,
            onError = onError,
            errorContainer = errorContainer,
            onErrorContainer = onErrorContainer,
            outline = ImisColors.surfaceOutline,
            outlineVariant = ImisColors.surfaceOutlineVariant,
            scrim = ImisColors.scrim,
        )
    } else {
        lightColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = ImisColors.inversePrimary,
            secondary = secondary,
            onSecondary = onSecondary,
            tertiary = ImisColors.m3Tertiary,
            onTertiary = ImisColors.m3OnTertiary,
            tertiaryContainer = ImisColors.m3TertiaryContainer,
            onTertiaryContainer = ImisColors.m3OnTertiaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            surfaceTint = ImisColors.m3SurfaceTint,
            inverseSurface = ImisColors.inverseSurface,
            inverseOnSurface = ImisColors.inverseOnSurface,
            error = error,
            onError = onError,
            errorContainer = errorContainer,
            onErrorContainer = onErrorContainer,
            outline = ImisColors.surfaceOutline,
            outlineVariant = ImisColors.surfaceOutlineVariant,
            scrim = ImisColors.scrim,
        )
    }
}
