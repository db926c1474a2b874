package co.brivedex.imis.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R

/** The shop's currency unit from the app config; empty when none is given. */
val LocalCurrencyUnit = staticCompositionLocalOf { "" }

/** The provided currency unit, trimmed; the built-in unit when that is blank. */
@Composable
fun currencyUnitLabel(): String =
    LocalCurrencyUnit.current.trim().ifEmpty { stringResource(R.string.common_currency_unit) }
