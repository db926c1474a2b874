/*
 * Domain-side source of the preorder products, with the outcome returned as an AppResult.
 */
package co.brivedex.imis.feature.preorder.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.product.Product

interface PreorderRepository {
    suspend fun getPreorderProducts(): AppResult<List<Product>>
}
