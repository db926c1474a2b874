package co.brivedex.imis.core.ui.component

import androidx.compose.runtime.staticCompositionLocalOf

/** Wholesale-pricing mode. Defaults to false. */
val LocalWholesalePricing = staticCompositionLocalOf { false }

/** Whether the shop (market) title is shown with each product. Defaults to false. */
val LocalShowProductMarketTitle = staticCompositionLocalOf { false }

/** Single-shop mode. Defaults to false (multi-shop). */
val LocalSingleShop = staticCompositionLocalOf { false }
