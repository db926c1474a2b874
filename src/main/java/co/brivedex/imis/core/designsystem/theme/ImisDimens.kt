/*
 * A single object of dp constants used across the UI: a named spacing scale, spacings named by
 * their dp value, icon and component sizes, a border width and a corner radius. The values are
 * plain vals with no state or setup.
 */
package co.brivedex.imis.core.designsystem.theme

import androidx.compose.ui.unit.dp

/** Spacing, sizes, radii and stroke widths, in dp. */
object ImisDimens {
    val spacingNone = 0.dp
    val spacingXxs = 2.dp
    val spacingXs = 4.dp
    val spacingSm = 8.dp
    val spacingMd = 12.dp
    val spacingLg = 16.dp
    val spacingXl = 24.dp
    val spacing2xl = 32.dp
    val spacing3xl = 40.dp
    val spacing4xl = 48.dp

    /**
     * Spacings off the named scale, each named by its dp value.
     */
    val spacing3 = 3.dp
    val spacing6 = 6.dp
    val spacing10 = 10.dp
    val spacing14 = 14.dp
    val spacing22 = 22.dp
    val spacing40 = 40.dp

    val iconMd = 24.dp
    val iconLg = 32.dp
    val icon2xl = 48.dp
    val iconButtonXl = 56.dp

    /**
     * Fixed component sizes, each named by its dp value.
     */
    val size74 = 74.dp
    val size160 = 160.dp
    val size200 = 200.dp
    val size260 = 260.dp
    val size300 = 300.dp
    val size400 = 400.dp

    val borderThin = 1.dp
    val radiusLg = 16.dp
}
