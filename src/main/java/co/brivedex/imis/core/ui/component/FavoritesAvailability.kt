package co.brivedex.imis.core.ui.component

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether favorites are offered. Defaults to true. */
val LocalFavoritesEnabled = staticCompositionLocalOf { true }
