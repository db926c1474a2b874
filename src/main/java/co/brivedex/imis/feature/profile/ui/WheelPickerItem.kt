package co.brivedex.imis.feature.profile.ui

import androidx.compose.foundation.layout.Box

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.height

import androidx.compose.material3.LocalContentColor

import androidx.compose.material3.MaterialTheme

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

import androidx.compose.ui.Alignment

import androidx.compose.ui.Modifier

import androidx.compose.ui.text.style.TextAlign

import androidx.compose.ui.unit.Dp

import co.brivedex.imis.core.designsystem.theme.ImisColors

// ========================= Wheel picker item =========================
@Composable
private fun WheelPickerItem(
    text: String,
    index: Int,
    itemHeight: Dp,
    centerIdx: Int,
) {
    val isSelected = index == centerIdx // آیتم وسطِ ویژن
    // The fixed height keeps every row the same size, whichever text style it uses.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
        contentAlignment = Alignment.Center
    ) {
        // The selected row uses the brand color and titleMedium. Others use bodySmall at 35% of
        // the content color's alpha.
        Text(
            text = text,
            color = if (isSelected) ImisColors.brand else LocalContentColor.current.copy(alpha = 0.35f),
            textAlign = TextAlign.Center,
            style = if (isSelected) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodySmall
        )
    }
}
