/*
 * Side effects for the order detail screen: a message, an error, opening an invoice PDF by file
 * path, or going back.
 */
package co.brivedex.imis.feature.orders.presentation

import androidx.compose.runtime.Stable

@Stable
sealed interface OrderDetailUiEffect {

    @Stable
    data class ShowMessage(val message: String) : OrderDetailUiEffect

    @Stable
    data class ShowError(val message: String) : OrderDetailUiEffect

    @Stable
    data class OpenInvoicePdf(val filePath: String) : OrderDetailUiEffect

    @Stable
    data object NavigateBack : OrderDetailUiEffect
}
