/*
 * Adds one unit of a product to the cart and hands the new total to upsertCart. The total is
 * capped at the product's stock count.
 */
package co.brivedex.imis.feature.catalog.presentation

internal suspend fun CatalogViewModel.handleIncrementProductInCart(event: CatalogUiEvent) {
    val product = (event as CatalogUiEvent.IncrementProductInCart).product
    val state = _state.value
    val currentCount = state.productCartCounts[product.id] ?: 0
    // A non-positive stock count means no upper limit.
    val maxNumber = if (product.existingNumber > 0) product.existingNumber else Int.MAX_VALUE
    // For example, with a stock of 3 and 3 already in the cart, the count stays 3. With a stock of
    // 0, the cap is Int.MAX_VALUE.
    val newCount = if (currentCount + 1 > maxNumber) maxNumber else currentCount + 1
    upsertCart(product, newCount)
}
