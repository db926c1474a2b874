package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** Keeps content clear of the system navigation bar at the bottom of the screen. */
fun Modifier.imisBottomSystemBarPadding(): Modifier = navigationBarsPadding()
