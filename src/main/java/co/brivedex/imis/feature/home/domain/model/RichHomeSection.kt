/*
 * Models the home screen as a closed set of section kinds, each a data class holding an id, an
 * optional title, optional color strings and, except for Club, a read-only list of its own item
 * type plus extra options for that kind. Because the base class is sealed, a `when` over a
 * RichHomeSection can be exhaustive, so adding a new subtype makes every such exhaustive `when`
 * fail to compile until it handles the new kind. The base declares backgroundColor and titleColor
 * as open with null defaults, and every subtype overrides both as constructor parameters that also
 * default to null, so colors are chosen per instance when a section is built. Being data classes,
 * sections compare by all constructor values, so two sections differ if any field differs, id
 * included.
 */
package co.brivedex.imis.feature.home.domain.model

import kotlinx.collections.immutable.ImmutableList

/**
 * Sealed class representing the rich sections shown on the home screen.
 *
 * Every model carries optional backgroundColor / titleColor strings.
 */
sealed class RichHomeSection {

    /**
     * Every subtype must pass this without a default. Nothing here keeps ids unique across
     * sections, and because id is part of each data class's equality, two sections with the same
     * content but different ids are unequal.
     */
    abstract val id: Int
    /**
     * Nullable but required in every subtype constructor, so a caller with no title must pass null
     * explicitly.
     */
    abstract val title: String?

    /** Background color of the section. Null when absent. */
    open val backgroundColor: String? = null

    /** Title color of the section. Null when absent. */
    open val titleColor: String? = null

    /** Products section */
    data class ProductRow(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeProduct>,
        val filterGroupId: Int? = null,
        val filterSortBy: String? = null,
        val filterSortOrder: String? = null,
        val isAmazing: Boolean = false,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Banners section - slider or grid of images */
    data class Banners(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeBanner>,
        val isGrid: Boolean = false,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Blogs section */
    data class BlogRow(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeBlogPost>,
        val filterCategoryId: Int? = null,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Market section */
    data class MarketRow(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeMarket>,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Brands section */
    data class BrandRow(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeBrand>,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Product categories section */
    data class CategoryRow(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeCategory>,
        val itemType: String? = null,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Club section */
    data class Club(
        override val id: Int,
        override val title: String?,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Gifts section */
    data class GiftRow(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeGift>,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()

    /** Quick-access grid section */
    data class QuickAccessGrid(
        override val id: Int,
        override val title: String?,
        val items: ImmutableList<HomeQuickItem>,
        override val backgroundColor: String? = null,
        override val titleColor: String? = null
    ) : RichHomeSection()
}
