/*
 * Turns a tapped home banner into at most one navigation or URL effect, chosen by the banner's
 * resolved action. Each branch first checks the field it needs and sends nothing when that field
 * is null or blank. The None action sends nothing.
 */
package co.brivedex.imis.feature.home.presentation

import co.brivedex.imis.feature.home.domain.model.HomeBannerAction

internal suspend fun HomeViewModel.handleBannerTap(event: HomeUiEvent.BannerTapped) {
    val banner = event.banner
    when (banner.resolveAction()) {
        HomeBannerAction.ShowDescription -> {
            // The description is sent as HTML content, together with the base URL held in the
            // current state.
            val desc = banner.description.orEmpty()
            if (desc.isNotBlank()) {
                _effect.send(
                    HomeUiEffect.NavigateToHtmlContent(
                        title = banner.typeTitle.orEmpty(),
                        htmlContent = desc,
                        htmlContentBaseUrl = _state.value.htmlContentBaseUrl,
                    ),
                )
            }
        }

        HomeBannerAction.OpenUrl -> {
            val url = banner.link.orEmpty()
            if (url.isNotBlank()) _effect.send(HomeUiEffect.OpenUrl(url))
        }

        HomeBannerAction.ProductGroup -> {
            banner.categoryId?.let { groupId ->
                _effect.send(
                    HomeUiEffect.NavigateToCategory(
                        groupId = groupId,
                        categoryTitle = banner.typeTitle.orEmpty(),
                    ),
                )
            }
        }

        HomeBannerAction.Product -> {
            banner.productId?.let { productId ->
                _effect.send(HomeUiEffect.NavigateToProduct(productId = productId))
            }
        }

        // brandId is sent as the tag id, and the title stays nullable here, unlike the category
        // branch, which falls back to an empty string.
        HomeBannerAction.Tag -> {
            banner.brandId?.let { tagId ->
                _effect.send(
                    HomeUiEffect.NavigateToProductList(
                        tagId = tagId,
                        categoryTitle = banner.typeTitle,
                    ),
                )
            }
        }

        HomeBannerAction.None -> Unit
    }
}
