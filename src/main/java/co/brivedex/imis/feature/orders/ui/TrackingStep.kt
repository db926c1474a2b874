package co.brivedex.imis.feature.orders.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** One step of the tracking lifecycle; [id] is the order status id that reaches it. */
internal data class TrackingStep(
    val id: Int,
    val label: String,
    val icon: ImageVector,
)
