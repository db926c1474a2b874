/*
 * Builds the Material 3 typography and the shape set for the app's theme; the corner radii come
 * from ImisDimens.
 */
package co.brivedex.imis.core.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography

/** Material 3's type scale in the platform font, which draws Persian. */
fun imisTypography(): Typography = Typography()

/**
 * The corner radii run 4, 8, 12 and 16 dp from extraSmall to large; extraLarge keeps Material's
 * default.
 */
fun imisShapes(): Shapes =
    Shapes(
        extraSmall = RoundedCornerShape(ImisDimens.spacingXs),
        small = RoundedCornerShape(ImisDimens.spacingSm),
        medium = RoundedCornerShape(ImisDimens.spacingMd),
        large = RoundedCornerShape(ImisDimens.radiusLg),
    )
