/*
 * Declares the catalog's data access: categories and brands for browsing, a category's filter
 * attributes, and the products and markets that match the ProductQueryKey the product list builds.
 * Every call suspends and reports failure through AppResult instead of throwing.
 */
package co.brivedex.imis.feature.catalog.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.catalog.domain.model.Brand
import co.brivedex.imis.feature.catalog.domain.model.Category
import co.brivedex.imis.feature.catalog.presentation.AttributeDefinitionItem
import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel.ProductQueryKey

interface CatalogRepository {
    /** One page (from 1) of the children of [parentId], or of the root categories. */
    suspend fun getCategories(parentId: Int?, page: Int, pageSize: Int): AppResult<List<Category>>

    /**
     * With a null category it returns all brands; CatalogViewModel passes the route's category,
     * which may be null.
     */
    suspend fun getBrands(categoryId: Int?): AppResult<List<Brand>>

    /**
     * Gives the attributes one category can be filtered by; it is only asked for when a category
     * is set.
     */
    suspend fun getAttributeDefinitions(categoryId: Int): AppResult<List<AttributeDefinitionItem>>

    /** One page (from 1) of the products the key selects, in its order. */
    suspend fun searchProducts(key: ProductQueryKey, page: Int, pageSize: Int): AppResult<List<Product>>

    /** The markets selling a product the key selects; with a point ([lat], [lng]), nearest first with their distance. */
    suspend fun searchMarkets(key: ProductQueryKey, lat: Double?, lng: Double?): AppResult<List<Market>>
}
