/*
 * A Compose stepper for a cart line. It only shows the count and reports taps; the caller keeps
 * the count and must pass the updated value back in. The row is laid out as plus, count, minus; at
 * 0 the count and the minus disappear, leaving a single plus button.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.ui.util.toPersianString

/**
 * A cart count with "+" (brand-tinted) and "−" buttons; at 0 only "+" shows. [canIncrement]
 * false, as at the stock limit, disables "+".
 */
@Composable
fun CounterButton(
    count: Int,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier,
    canIncrement: Boolean = true,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onIncrement, enabled = canIncrement) {
            // The tint is set explicitly for both states, because an explicit tint does not follow
            // the button's disabled colour.
            Icon(
                Icons.Filled.Add,
                contentDescription = stringResource(R.string.counter_add),
                tint = if (canIncrement) ImisColors.brand else ImisColors.textBodyMuted,
            )
        }
        // A negative count is treated like 0: only the plus shows.
        if (count > 0) {
            Text(count.toPersianString(), style = MaterialTheme.typography.titleSmall, color = ImisColors.textH1)
            // The minus has no enabled flag, so every tap at a count of 1 or more reaches
            // onDecrement.
            IconButton(onClick = onDecrement) {
                Text(stringResource(R.string.counter_decrement), style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}
