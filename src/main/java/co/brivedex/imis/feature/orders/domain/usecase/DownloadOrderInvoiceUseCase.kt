package co.brivedex.imis.feature.orders.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import java.io.File

class DownloadOrderInvoiceUseCase(
    private val repository: OrderRepository,
) {
    /**
     * Forwards the order id unchanged and returns the repository's AppResult as is.
     */
    suspend operator fun invoke(orderId: Int): AppResult<File> =
        repository.downloadInvoicePdf(orderId)
}
