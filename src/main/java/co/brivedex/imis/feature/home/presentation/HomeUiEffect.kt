/*
 * Each effect names one destination or message; the route maps it to a navigation callback, an
 * external link, the login screen or a snackbar.
 */
package co.brivedex.imis.feature.home.presentation

/** One-off actions of the home screen, sent by [HomeViewModel] and run once by the route. */
sealed interface HomeUiEffect {
    data class NavigateToHtmlContent(
        val title: String,
        val htmlContent: String,
        val htmlContentBaseUrl: String?,
    ) : HomeUiEffect

    data class OpenUrl(val url: String) : HomeUiEffect

    data class NavigateToCategory(val groupId: Int, val categoryTitle: String) : HomeUiEffect

    data class NavigateToProduct(val productId: Int) : HomeUiEffect

    /**
     * Only the tag filter is carried; the route passes null for the other product list filters.
     */
    data class NavigateToProductList(val tagId: Int, val categoryTitle: String?) : HomeUiEffect

    data object NavigateToLogin : HomeUiEffect

    data class ShowError(val message: String) : HomeUiEffect
}
