/*
 * Holds one shared composable navigation destination body that shows the gifts route.
 */
package co.brivedex.imis.navigation.graph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import co.brivedex.imis.feature.gifts.ui.GiftsRoute

object ComposableSingletons {
    object ContentNavGraphKt {
        /**
         * The back stack entry is received but never read, so GiftsRoute always gets null.
         */
        internal val `lambda$1893180138`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            { backStackEntry: NavBackStackEntry ->
                GiftsRoute(null)
            }
    }
}
