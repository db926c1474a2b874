package co.brivedex.imis.feature.catalog.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.catalog.data.remote.BrandsApi
import co.brivedex.imis.feature.catalog.domain.model.Brand
import co.brivedex.imis.feature.catalog.domain.repository.BrandsRepository

class DefaultBrandsRepository(
    private val api: BrandsApi,
    private val safeApiCaller: SafeApiCaller,
) : BrandsRepository {
    override suspend fun getBrands(categoryId: Int?): AppResult<List<Brand>> =
        safeApiCaller.envelope { api.getBrands(categoryId) }.map { response ->
            response.brands.orEmpty().map { Brand(it.id, it.title.orEmpty(), it.cover) }
        }
}
