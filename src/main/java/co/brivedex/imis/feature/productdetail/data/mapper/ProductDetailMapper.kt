package co.brivedex.imis.feature.productdetail.data.mapper

import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductAttribute
import co.brivedex.imis.core.model.product.ProductVariety
import co.brivedex.imis.core.model.product.VolumetricDiscountThreshold
import co.brivedex.imis.core.network.dto.toDomain
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductAttributeDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailFullPriceDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductGroupAttributeDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductGroupDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductUnitDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.RelatedProductDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.VarietyAttributeDetailDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.VarietyAttributeGroupDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.VolumetricDiscountThresholdDto

/**
 * Puts the primary group first, then the other groups, each trimmed with blanks dropped; the
 * linked set removes duplicates but keeps first-seen order, so " Tea ", ["Tea", "", "Coffee"]
 * yields ["Tea", "Coffee"].
 */
private fun categoryGroupTitles(dto: ProductDetailDto): List<String> {
    val titles = linkedSetOf<String>()
    dto.group?.name?.trim()?.takeIf { it.isNotEmpty() }?.let(titles::add)
    dto.otherGroups.orEmpty().mapNotNull { it.name?.trim()?.ifEmpty { null } }.forEach(titles::add)
    return titles.toList()
}

// Matches feature name/value cell pairs of the HTML feature table in a description.
private val featureTablePattern = Regex(
    "<td[^>]*class=\"feature-name\"[^>]*>([^<]*)</td>\\s*<td[^>]*class=\"feature-value\"[^>]*>([^<]*)</td>",
    setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
)

/**
 * Returns the first of title, perUnitTitle and name that is not blank, untrimmed, or null when
 * none qualifies.
 */
private fun displayTitle(dto: ProductUnitDto): String? =
    dto.title?.takeIf { it.isNotBlank() }
        ?: dto.perUnitTitle?.takeIf { it.isNotBlank() }
        ?: dto.name?.takeIf { it.isNotBlank() }

/**
 * Cell text is captured only when it contains no '<', so a cell holding nested markup does not
 * match and its pair is skipped; entities are not decoded, and rows keep document order.
 */
fun parseFeatureTableFromHtml(html: String): List<ProductAttribute> {
    return featureTablePattern.findAll(html)
        .mapNotNull { match ->
            val title = match.groupValues[1].trim()
            val value = match.groupValues[2].trim()
            // A row is dropped when either cell is empty after trimming.
            if (title.isBlank() || value.isBlank()) {
                null
            } else {
                ProductAttribute(title = title, value = value)
            }
        }
        .toList()
}

fun ProductDetailDto.toDomain(): Product {
    val basePrice = fullPrice.resolveBasePrice()
    // The DTO's own price is used only when the full-price object is null or has none of its price
    // fields set.
    val finalPrice = fullPrice.resolveFinalPrice(price)
    val discount = fullPrice.resolveDiscount()
    // A missing stock count becomes 0, which makes the product unavailable in resolveAvailability.
    val stockCount = existingNumber ?: 0

    // A non-null but empty varietyAttributes list maps to an empty list, not null, so the group
    // attributes are then not consulted.
    val fetchedVarieties = varietyAttributes?.flatMapVarieties(basePrice, finalPrice, discount)
        ?: group?.toVarieties()
        ?: emptyList()

    val fetchedAttributes = attributes.orEmpty()
        .mapNotNull { it.toDomainAttribute() }
        .ifEmpty { parseFeatureTableFromHtml(description.orEmpty()) }

    // Each image prefers path over image, and entries with neither are skipped.
    val imageUrls = images.orEmpty().mapNotNull { it.path ?: it.image }

    // Missing flags default to open market, comments and FAQs enabled, and not bookmarked; unit
    // falls back from countUnit to boxCountUnit.
    return Product(
        id = id,
        title = name.orEmpty(),
        imageUrl = cover ?: imageUrls.firstOrNull(),
        images = imageUrls,
        price = basePrice,
        discount = discount,
        discountPercent = fullPrice?.discountPercent ?: 0f,
        finalPrice = finalPrice,
        existingNumber = stockCount,
        isAvailable = resolveAvailability(stockCount),
        unit = countUnit?.let(::displayTitle) ?: boxCountUnit?.let(::displayTitle),
        marketId = market?.id,
        marketTitle = market?.title,
        marketLogoUrl = market?.icon ?: market?.logo,
        marketAddress = market?.address,
        marketProductsCount = market?.productsCount ?: 0,
        marketRating = market?.score?.toFloatOrNull(),
        marketIsOpen = market?.isOpen ?: true,
        isBookmarked = isBookmarked ?: productIsBookmarked ?: false,
        varietyAttributes = fetchedVarieties,
        amazingEndMs = amazingEndMillisecond,
        description = description.orEmpty(),
        briefDescription = briefDescription?.takeIf { it.isNotBlank() },
        countInBox = countInBox?.takeIf { it > 0 },
        boxPrice = fullPrice.resolveBoxPrice(),
        boxUnit = boxCountUnit?.let(::displayTitle),
        attributes = fetchedAttributes,
        enableComments = enableComments ?: true,
        enableFaqs = enableFaqs ?: true,
        commentsCount = commentsCount ?: 0,
        brandTitle = brand?.title,
        groupTitles = categoryGroupTitles(this),
        tags = tags.orEmpty().mapNotNull { tag -> (tag.title ?: tag.tag)?.takeIf { value -> value.isNotBlank() } },
        relatedProducts = relatedProducts.orEmpty().map { it.toDomain() },
        priceOverride = priceOverride.toDomain(),
        volumetricDiscountThresholds = fullPrice?.volumetricDiscountThreshold.orEmpty().mapNotNull { it.toDomain() },
    )
}

/**
 * Final price has no flat-price fallback here, market fields are null and the variety list is
 * empty.
 */
fun RelatedProductDto.toDomain(): Product {
    val basePrice = fullPrice.resolveBasePrice()
    val finalPrice = fullPrice.resolveFinalPrice(null)
    val stockCount = existingNumber ?: 0

    return Product(
        id = id,
        title = name.orEmpty(),
        imageUrl = cover,
        price = basePrice,
        discount = fullPrice.resolveDiscount(),
        discountPercent = fullPrice?.discountPercent ?: 0f,
        finalPrice = finalPrice,
        existingNumber = stockCount,
        isAvailable = resolveAvailability(stockCount, isAvailable),
        unit = countUnit?.let(::displayTitle),
        marketId = null,
        marketTitle = null,
        marketLogoUrl = null,
        marketRating = null,
        isBookmarked = isBookmarked ?: productIsBookmarked ?: false,
        varietyAttributes = emptyList(),
        amazingEndMs = null,
        briefDescription = briefDescription?.takeIf { it.isNotBlank() },
        countInBox = countInBox?.takeIf { it > 0 },
        boxPrice = fullPrice.resolveBoxPrice(),
        boxUnit = boxCountUnit?.let(::displayTitle),
        priceOverride = priceOverride.toDomain(),
    )
}

private fun ProductGroupDto.toVarieties(): List<ProductVariety> =
    attributes.orEmpty().flatMap { it.toVarieties() }

/**
 * Emits one variety per value with all prices 0, stock Int.MAX_VALUE and available set, so these
 * entries never restrict stock or change price.
 */
private fun ProductGroupAttributeDto.toVarieties(): List<ProductVariety> =
    values.orEmpty().map { value ->
        ProductVariety(
            id = id,
            label = name.orEmpty(),
            value = value,
            price = 0L,
            discount = 0L,
            priceWithDiscount = 0L,
            stockQuantity = Int.MAX_VALUE,
            isAvailable = true,
            imageUrl = null,
        )
    }

private fun ProductDetailDto.resolveAvailability(stockCount: Int): Boolean =
    resolveAvailability(stockCount, isAvailable)

/**
 * An explicit false always wins; true or null defers to stock, so a flag of true with stock 0
 * still gives false.
 */
private fun resolveAvailability(stockCount: Int, isAvailableFlag: Boolean?): Boolean =
    when {
        isAvailableFlag == false -> false
        else -> stockCount > 0
    }

private fun ProductAttributeDto.toDomainAttribute(): ProductAttribute? {
    // The title falls back to name, and both title and value must be non-blank for the attribute
    // to be kept.
    val title = title?.takeIf(String::isNotBlank) ?: name?.takeIf(String::isNotBlank)
    val value = value?.takeIf(String::isNotBlank)
    return if (title != null && value != null) ProductAttribute(title = title, value = value) else null
}

/**
 * The three fields are kept as strings; if any is missing or blank, the threshold is dropped by
 * the caller's mapNotNull.
 */
private fun VolumetricDiscountThresholdDto.toDomain(): VolumetricDiscountThreshold? {
    val from = from?.takeIf(String::isNotBlank) ?: return null
    val to = to?.takeIf(String::isNotBlank) ?: return null
    val discount = discountPercent?.takeIf(String::isNotBlank) ?: return null
    return VolumetricDiscountThreshold(
        from = from,
        to = to,
        discountPercent = discount,
    )
}

/**
 * Every detail takes its group's attributeName as label, and the product-level amounts are the
 * last fallback for its prices.
 */
private fun List<VarietyAttributeGroupDto>.flatMapVarieties(
    baseValue: Long,
    finalValue: Long,
    discountValue: Long,
): List<ProductVariety> =
    flatMap { group -> group.details.orEmpty().map { detail -> detail.toDomain(group, baseValue, finalValue, discountValue) } }

private fun VarietyAttributeDetailDto.toDomain(
    group: VarietyAttributeGroupDto,
    baseValue: Long,
    finalValue: Long,
    discountValue: Long,
): ProductVariety {
    val stock = existingNumber ?: 0
    // resolveBasePrice yields 0 for a null fullPrice, so the filter turns that into null and lets
    // the flat price take over.
    val basePrice = fullPrice.resolveBasePrice().takeIf { it > 0L }
    val priceAfterDiscount = fullPrice?.resolveFinalPrice(null)?.takeIf { it > 0L }
    val flatPrice = price?.takeIf { it > 0L }
    // A zero or missing discounted price falls back to the flat price; with price 1000 and
    // priceWithDiscount 0, both base and final become 1000.
    val flatPriceWithDiscount = priceWithDiscount?.takeIf { it > 0L } ?: flatPrice

    val resolvedBase = basePrice ?: flatPrice ?: baseValue
    val resolvedFinal = priceAfterDiscount ?: flatPriceWithDiscount ?: finalValue
    // With a full-price object the discount comes from it even if the base or final came from
    // elsewhere; otherwise it is derived, so price 1000 and priceWithDiscount 800 give 200.
    val resolvedDiscount = when {
        fullPrice != null -> fullPrice.resolveDiscount()
        resolvedBase > resolvedFinal -> resolvedBase - resolvedFinal
        else -> 0L
    }

    return ProductVariety(
        id = attributeId ?: group.attributeId ?: 0,
        label = group.attributeName.orEmpty(),
        value = value.orEmpty(),
        price = resolvedBase,
        discount = resolvedDiscount,
        priceWithDiscount = resolvedFinal,
        stockQuantity = stock,
        isAvailable = resolveAvailability(stock, isAvailable),
        imageUrl = image,
    )
}

/**
 * Order of preference is salePrice, then basePrice, then price; a null receiver gives 0.
 */
private fun ProductDetailFullPriceDto?.resolveBasePrice(): Long =
    this?.salePrice ?: this?.basePrice ?: this?.price ?: 0L

/**
 * Prefers the amount with tax and discount, then with discount only, then the plain sale price,
 * then the raw price, then the caller's fallback.
 */
private fun ProductDetailFullPriceDto?.resolveFinalPrice(
    fallbackPrice: Long?,
): Long =
    this?.salePriceWithTaxAndDiscount
        ?: this?.salePriceWithDiscount
        ?: this?.salePrice
        ?: this?.price
        ?: fallbackPrice
        ?: 0L

/**
 * discountAmount wins over discount, and 0 means no discount.
 */
private fun ProductDetailFullPriceDto?.resolveDiscount(): Long =
    this?.discountAmount ?: this?.discount ?: 0L

/**
 * Prefers the box price with tax and discount over the plain box price.
 */
private fun ProductDetailFullPriceDto?.resolveBoxPrice(): Long =
    this?.boxPriceWithTaxAndDiscount ?: this?.boxPrice ?: 0L
