/*
 * Fetches the preorder list through SafeApiCaller's envelope call and maps each product DTO with
 * the product detail mapper into a domain Product.
 */
package co.brivedex.imis.feature.preorder.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.preorder.data.remote.PreorderApi
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository
import co.brivedex.imis.feature.productdetail.data.mapper.toDomain

class DefaultPreorderRepository(
    private val api: PreorderApi,
    private val safeApiCaller: SafeApiCaller,
) : PreorderRepository {

    /**
     * A null products list becomes an empty list, which the screen shows as its empty text rather
     * than as an error.
     */
    override suspend fun getPreorderProducts(): AppResult<List<Product>> =
        safeApiCaller.envelope { api.getPreorderProducts() }.map { dto -> dto.products.orEmpty().map { it.toDomain() } }
}
