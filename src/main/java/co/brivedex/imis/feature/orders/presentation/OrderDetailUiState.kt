/*
 * Immutable snapshot of the order detail screen, where each Boolean, false by default, marks one
 * pending operation or the cancel dialog.
 */
package co.brivedex.imis.feature.orders.presentation

import androidx.compose.runtime.Stable
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.feature.orders.domain.model.Order

/**
 * Order and error start as null.
 */
@Stable
data class OrderDetailUiState(
    val order: Order? = null,
    val additionalInvoiceCost: AdditionalInvoiceCost = AdditionalInvoiceCost(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val showCancelConfirm: Boolean = false,
    val isCancelling: Boolean = false,
    val isDownloadingInvoice: Boolean = false,
)
