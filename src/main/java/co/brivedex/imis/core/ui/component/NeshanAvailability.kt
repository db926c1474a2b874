package co.brivedex.imis.core.ui.component

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the Neshan map stack is enabled. Defaults to false. */
val LocalNeshanEnabled = staticCompositionLocalOf { false }

/** Whether the cart/address map is active. Defaults to true. */
val LocalCartAddressMapActive = staticCompositionLocalOf { true }
