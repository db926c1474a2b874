package co.brivedex.imis.feature.orders.ui

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors

private const val ORDER_STEP_COUNT = 4

/** How far an order is along its steps: status id 1 (confirmed) to 4 (delivered); 0 is none. */
@Composable
fun OrderStatusProgress(currentStatusId: Int, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = { currentStatusId.coerceIn(0, ORDER_STEP_COUNT) / ORDER_STEP_COUNT.toFloat() },
        modifier = modifier,
        color = ImisColors.brand,
        trackColor = ImisColors.surfaceOutlineVariant,
    )
}
