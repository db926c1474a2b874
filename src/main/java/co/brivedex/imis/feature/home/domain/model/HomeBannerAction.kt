package co.brivedex.imis.feature.home.domain.model

/** What tapping a banner opens; [HomeBanner.resolveAction] picks it from the banner's type. */
enum class HomeBannerAction { ShowDescription, OpenUrl, ProductGroup, Product, Tag, None }
