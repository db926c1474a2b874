package co.brivedex.imis.feature.catalog.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.catalog.domain.model.Brand

interface BrandsRepository {
    suspend fun getBrands(categoryId: Int?): AppResult<List<Brand>>
}
