/*
 * Holds the categories screen's state, its one refresh event and the navigation effects its
 * ViewModel picks for each tapped category.
 */
package co.brivedex.imis.feature.catalog.presentation

/** A categories screen: the root list (parentId null) or one category's children. */
data class CategoriesUiState(
    val parentId: Int? = null,
    val title: String? = null,
)

sealed interface CategoriesUiEvent {
    /** Loads the list again from its first page. */
    data object Refresh : CategoriesUiEvent
}

sealed interface CategoriesUiEffect {
    data class NavigateToSubCategory(val categoryId: Int, val title: String) : CategoriesUiEffect

    /**
     * showEmpty and replaceCurrent are both true only when a child level loads empty; a tapped
     * category sets both to false.
     */
    data class NavigateToCatalog(
        val categoryId: Int,
        val title: String,
        val showProductsTab: Boolean,
        val showMarketsTab: Boolean,
        val initialTab: Int,
        val showEmpty: Boolean,
        val replaceCurrent: Boolean,
    ) : CategoriesUiEffect

    data object ShowNoProducts : CategoriesUiEffect
}
