/*
 * Sends an add-to-cart click to openVariantSheet when the product has variety attributes, and
 * otherwise to loadProductForVariantSheet.
 */
package co.brivedex.imis.feature.catalog.presentation

internal suspend fun CatalogViewModel.handleAddToCartClicked(event: CatalogUiEvent) {
    val product = (event as CatalogUiEvent.AddToCartClicked).product
    if (product.varietyAttributes.isNotEmpty()) {
        openVariantSheet(product)
    } else {
        loadProductForVariantSheet(product)
    }
}
