/*
 * Wraps Material 3's TopAppBar in the app's colours: a white container, with textH1 for the title,
 * the navigation icon and the action icons, so every screen's bar shares one colour set. Its slots
 * default to empty, and ImisBackTopAppBar fills them for the back-arrow case.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors

/** The app's top bar: a title, an optional navigation icon (back) and optional actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImisTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The caller's modifier is passed through untouched, so sizing and insets are left to the
    // caller.
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = ImisColors.surfaceWhite,
            titleContentColor = ImisColors.textH1,
            navigationIconContentColor = ImisColors.textH1,
            actionIconContentColor = ImisColors.textH1,
        ),
    )
}
