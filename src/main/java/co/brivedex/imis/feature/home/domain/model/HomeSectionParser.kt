/*
 * Converts home-page section records into typed rich sections by reading their JSON payloads
 * leniently. toRichSection is the entry point. It filters the colors, returns club sections at
 * once, parses dataJson, splits it into items and a grid flag, and then picks an item mapper by
 * itemCategory. Each mapper reads fields through the str, int, long, float and bool readers, which
 * accept numbers or numeric strings. A mapper returns null when a required field is missing, so
 * mapNotNull drops that item. queryJson is parsed separately for list filters; a parse failure
 * there falls back to defaults, and a section whose mapped list ends up empty becomes null.
 */
package co.brivedex.imis.feature.home.domain.model

import co.brivedex.imis.core.model.product.PriceOverride
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.util.Locale
import kotlin.math.roundToInt

/** The bookmark flag may be a primitive or an object with `checked` or `values`. */
private fun JsonObject.bookmarked(): Boolean =
    asBookmarkedOrNull("product_is_bookmarked")
        ?: asBookmarkedOrNull("is_bookmarked")
        ?: false

/**
 * An absent key returns null so bookmarked() can try the next key; a present value that cannot be
 * read also gives null.
 */
private fun JsonObject.asBookmarkedOrNull(key: String): Boolean? {
    val element = this[key] ?: return null
    return element.asBookmarkedOrNull()
}

/**
 * Tries boolean, then int, then double, then known spellings. For example, "Yes" lowercases to
 * "yes" and gives true, 2 gives false, and 1.9 truncates to 1 and gives true. An object is read
 * through checked, or else the first entry of values, and each is compared with 1.
 */
private fun JsonElement?.asBookmarkedOrNull(): Boolean? {
    if (this == null || this is JsonNull) return null
    if (this is JsonPrimitive) {
        jsonPrimitive.booleanOrNull?.let { return it }
        jsonPrimitive.intOrNull?.let { return it == 1 }
        jsonPrimitive.doubleOrNull?.let { return it.toInt() == 1 }
        return when (jsonPrimitive.content.lowercase(Locale.ROOT)) {
            "0", "false", "no", "" -> false
            "1", "true", "yes" -> true
            else -> null
        }
    }
    if (this is JsonObject) {
        this["checked"]?.jsonPrimitive?.intOrNull?.let { return it == 1 }
        this["values"]?.jsonArray?.firstOrNull()?.jsonPrimitive?.intOrNull?.let { return it == 1 }
    }
    return null
}

// ---------- lenient primitive readers (API mixes string & number) ----------
private fun JsonObject.str(key: String): String? =
    runCatching { this[key]?.jsonPrimitive?.content?.takeIf { it != "null" } }.getOrNull()

/**
 * Number primitives come first, with fractional values rounded; otherwise the text is parsed, so
 * "12" gives 12 and "12.6" gives 13. An object or array value yields null instead of throwing, and
 * the text "null" counts as absent.
 */
private fun JsonObject.int(key: String): Int? {
    val p = this[key]?.let { runCatching { it.jsonPrimitive }.getOrNull() } ?: return null
    p.intOrNull?.let { return it }
    p.doubleOrNull?.let { return it.roundToInt() }
    val s = p.content.takeIf { it != "null" } ?: return null
    return s.toIntOrNull() ?: s.toDoubleOrNull()?.roundToInt()
}

/**
 * Does no rounding, unlike int: "12.5" fails both longOrNull and toLongOrNull and gives null, so
 * price callers move on to their next key.
 */
private fun JsonObject.long(key: String): Long? {
    val p = this[key]?.let { runCatching { it.jsonPrimitive }.getOrNull() } ?: return null
    p.longOrNull?.let { return it }
    return p.content.takeIf { it != "null" }?.toLongOrNull()
}

/**
 * The text is parsed first, so both 4.5 and "4.5" give 4.5f; the double and int checks follow as
 * further attempts.
 */
private fun JsonObject.float(key: String): Float? {
    val p = this[key]?.jsonPrimitive ?: return null
    p.content.toFloatOrNull()?.let { return it }
    p.doubleOrNull?.let { return it.toFloat() }
    p.intOrNull?.let { return it.toFloat() }
    return p.content.takeIf { it != "null" }?.toFloatOrNull()
}

/**
 * Accepts true or false in any letter case, and 1 or 0. Any other integer, such as 2, gives false
 * through intOrNull, and any other text gives null so the caller can apply its own default.
 */
private fun JsonObject.bool(key: String): Boolean? {
    val p = this[key]?.jsonPrimitive ?: return null
    p.booleanOrNull?.let { return it }
    p.intOrNull?.let { return it == 1 }
    val s = p.content
    if (s == "1" || s.equals("true", ignoreCase = true)) return true
    if (s == "0" || s.equals("false", ignoreCase = true)) return false
    return null
}

/**
 * Reads one entry of a filter values array: 5 or "5" gives 5, while an object or non-numeric text
 * gives null so firstNotNullOfOrNull moves on.
 */
private fun JsonElement.asCategoryId(): Int? {
    val p = runCatching { jsonPrimitive }.getOrNull() ?: return null
    p.intOrNull?.let { return it }
    val s = p.content.takeIf { it != "null" }
    return s?.toIntOrNull()
}

/**
 * A blank or "[]" query means no filter. The group id comes from the first readable entry, so
 * {"body":{"basic_filters":{"group_id":{"values":["x","7"]}},"sort_by":"price"}} yields groupId 7
 * and sortBy "price". Any shape mismatch throws inside runCatching and yields an empty query.
 */
private fun HomeSection.productListQuery(json: Json): HomeProductListQuery {
    val query = queryJson?.takeIf { it.isNotBlank() && it != "[]" }
        ?: return HomeProductListQuery()
    return runCatching {
        val root = json.parseToJsonElement(query)
            .jsonObject
            .let { obj -> obj["body"]?.jsonObject ?: obj }
        val basic = root["basic_filters"]?.jsonObject
        val groupId = basic?.get("group_id")?.jsonObject?.get("values")?.jsonArray
            ?.firstNotNullOfOrNull { it.asCategoryId() }
        HomeProductListQuery(
            groupId = groupId,
            sortBy = root.str("sort_by"),
            sortOrder = root.str("sort_order"),
        )
    }.getOrDefault(HomeProductListQuery())
}

/** Reads the first id under basic_filters.category_ids.values, optionally nested in body. */
private fun blogFilterCategoryId(section: HomeSection, json: Json): Int? {
    // Unlike productListQuery, this prefers body.basic_filters but still falls back to top-level
    // basic_filters when body exists without filters.
    val query = section.queryJson?.takeIf { it.isNotBlank() && it != "[]" } ?: return null
    return runCatching {
        val root = json.parseToJsonElement(query).jsonObject
        // return@runCatching leaves only the lambda, so a missing filter block yields null rather
        // than an exception.
        val basic = root["body"]?.jsonObject?.get("basic_filters")?.jsonObject
            ?: root["basic_filters"]?.jsonObject
            ?: return@runCatching null
        basic["category_ids"]?.jsonObject?.get("values")?.jsonArray
            ?.firstNotNullOfOrNull { it.asCategoryId() }
    }.getOrNull()
}

/** data_json is either an array or an object with items. */
private fun JsonElement.sliderItemsAndLayout(): Pair<JsonArray, Boolean> {
    // A bare array is never a grid. An object whose items is missing or not an array yields an
    // empty list, and any other element also gives an empty list, which toRichSection treats as
    // nothing to show.
    return when (this) {
        is JsonArray -> this to false
        is JsonObject -> {
            val items = runCatching { this["items"]?.jsonArray }.getOrNull()
                ?: JsonArray(emptyList())
            // Only the exact text "grid" enables the grid layout; any other value or a missing
            // layout means false.
            val isGrid = str("layout") == "grid"
            items to isGrid
        }

        else -> JsonArray(emptyList()) to false
    }
}

/**
 * The title is required. Without an id, the id is the hash of the title plus the type title, so
 * two items that share both get the same id.
 */
private fun JsonObject.toQuickItem(): HomeQuickItem? {
    val title = str("title") ?: return null
    // A type that is not an object gives a null typeTitle through the safe cast, not an error.
    val typeTitle = runCatching { this["type"]?.let { (it as? JsonObject)?.str("title") } }.getOrNull()
    val id = int("id") ?: (title + (typeTitle ?: "")).hashCode()
    return HomeQuickItem(
        id = id,
        title = title,
        iconUrl = str("icon"),
        color = str("color"),
        typeTitle = typeTitle,
        data = str("data")?.trim()?.takeIf { it.isNotEmpty() },
    )
}

/**
 * The image is required. The id defaults to 0, so several banners without ids share id 0. The link
 * prefers link over url, and a blank result becomes null.
 */
private fun JsonObject.toBanner(): HomeBanner? {
    val image = str("image") ?: return null
    val typeObj = runCatching { this["type"]?.jsonObject }.getOrNull()
    return HomeBanner(
        id = int("id") ?: 0,
        imageUrl = image,
        link = (str("link") ?: str("url"))?.takeIf { it.isNotBlank() },
        // `type.id` may arrive as a string or a number.
        typeId = typeObj?.let { it.str("id") ?: it.int("id")?.toString() },
        typeTitle = typeObj?.str("title"),
        description = str("description")?.takeIf { it.isNotBlank() },
        productId = int("product_id"),
        categoryId = int("product_group_id"),
        brandId = int("tag_id"),
    )
}

/**
 * Both the id and a name are required. The name falls back to title, and the image URL prefers
 * cover over image.
 */
private fun JsonObject.toCategory(): HomeCategory? {
    val id = int("id") ?: return null
    val name = str("name") ?: str("title") ?: return null
    return HomeCategory(id, name, str("cover") ?: str("image"))
}

private fun JsonObject.toBrand(): HomeBrand? {
    val id = int("id") ?: return null
    val title = str("title") ?: return null
    // A missing products_count is shown as 0 rather than null.
    return HomeBrand(id = id, title = title, coverUrl = str("cover"), productsCount = int("products_count") ?: 0)
}

/**
 * The image is taken from icon, then logo, then cover. A missing or unreadable is_open counts as
 * closed, while a missing score stays null.
 */
private fun JsonObject.toMarket(): HomeMarket? {
    val id = int("id") ?: return null
    val title = str("title") ?: return null
    return HomeMarket(
        id = id,
        title = title,
        imageUrl = str("icon") ?: str("logo") ?: str("cover"),
        starsPoint = float("score"),
        isOpen = bool("is_open") ?: false,
    )
}

/**
 * Both prices are read from full_price first and then from the top-level price. For example,
 * full_price {sale_price:1000, sale_price_with_tax_and_discount:900} gives price 1000 and
 * priceWithDiscount 900. With only a top-level price of 500, both prices are 500, and with no
 * price at all both are 0.
 */
private fun JsonObject.toProduct(): HomeProduct? {
    val id = int("id") ?: return null
    val full = runCatching { this["full_price"]?.jsonObject }.getOrNull()
    val price = full?.long("sale_price") ?: full?.long("base_price") ?: full?.long("price")
    ?: long("price") ?: 0L
    val priceWithDiscount = full?.long("sale_price_with_tax_and_discount")
        ?: full?.long("sale_price_with_discount") ?: full?.long("sale_price")
        ?: full?.long("price") ?: long("price") ?: 0L
    // The discount is read only from full_price, so a product without full_price shows 0 percent
    // even when its two prices differ.
    val discount = full?.float("discount_percent") ?: 0f
    // Prefers cover and otherwise uses the image of the first images entry; this same URL is
    // reused for every variety.
    val cover = str("cover") ?: runCatching {
        this["images"]?.jsonArray?.firstOrNull()?.jsonObject?.str("image")
    }.getOrNull()

    // The seller arrives as a `market` object or as the first entry of `markets` or `shops`.
    val marketTitle = runCatching {
        this["market"]?.jsonObject?.str("title")
            ?: this["markets"]?.jsonArray?.firstOrNull()?.jsonObject?.str("title")
            ?: this["shops"]?.jsonArray?.firstOrNull()?.jsonObject?.str("title")
    }.getOrNull()

    // Each attribute's detail rows become varieties with their own price and stock.
    val varieties = runCatching {
        // A malformed attribute or detail row is skipped on its own, and any other failure empties
        // the whole list instead of dropping the product.
        this["variety_attributes"]?.jsonArray?.let { attrs ->
            buildList {
                attrs.forEachIndexed { attrIdx, attrEl ->
                    val attr = runCatching { attrEl.jsonObject }.getOrNull() ?: return@forEachIndexed
                    // Falls back to the attribute's position so that ids stay distinct when
                    // attribute_id is missing.
                    val attrId = attr.int("attribute_id") ?: attrIdx
                    val attrName = attr.str("attribute_name").orEmpty()
                    val details = attr["details"]?.let { runCatching { it.jsonArray }.getOrNull() }
                        ?: return@forEachIndexed
                    // A detail row needs a value. Its price defaults to the product price, and its
                    // discounted price falls back to its own price and then to the product's
                    // discounted price.
                    details.forEachIndexed { detIdx, detEl ->
                        val d = runCatching { detEl.jsonObject }.getOrNull() ?: return@forEachIndexed
                        val value = d.str("value") ?: return@forEachIndexed
                        add(
                            HomeVariety(
                                id = (attrId shl 16) or (detIdx and 0xFFFF),
                                attributeName = attrName,
                                value = value,
                                imageUrl = cover,
                                price = d.long("price") ?: price,
                                priceWithDiscount = d.long("price_with_discount")
                                    ?: d.long("price") ?: priceWithDiscount,
                                discountPercent = discount,
                                existingNumber = d.int("existing_number") ?: 0,
                            )
                        )
                    }
                }
            }
        }
    }.getOrNull().orEmpty()

    // Box price from `full_price`, preferring the taxed and discounted value.
    val boxPrice = full?.long("box_price_with_tax_and_discount")
        ?: full?.long("box_price") ?: 0L
    // A zero or negative count is treated as unknown (null) rather than as a box size.
    val productCountInBox = int("count_in_box")?.takeIf { it > 0 }
    // A unit given as anything other than an object yields null through the safe cast.
    val countUnit = runCatching {
        (this["count_unit"] as? JsonObject)?.unitDisplayTitle()
    }.getOrNull()
    val boxCountUnit = runCatching {
        (this["box_count_unit"] as? JsonObject)?.unitDisplayTitle()
    }.getOrNull()

    // The name is checked only here, so a product without a name returns null after all the other
    // fields have been computed.
    return HomeProduct(
        id = id,
        name = str("name") ?: return null,
        imageUrl = cover,
        price = price,
        priceWithDiscount = priceWithDiscount,
        discountPercent = discount,
        marketTitle = marketTitle,
        existingNumber = int("existing_number") ?: 0,
        varieties = varieties.toImmutableList(),
        isBookmarked = bookmarked(),
        priceOverride = run {
            // A price_override that is not an object leaves obj null, so both type and content are
            // passed as null.
            val obj = runCatching { this["price_override"]?.jsonObject }.getOrNull()
            PriceOverride.from(obj?.str("type"), obj?.str("content"))
        },
        briefDescription = str("brief_description")?.takeIf { it.isNotBlank() },
        productCountInBox = productCountInBox,
        boxPrice = boxPrice,
        countUnitTitle = countUnit,
        boxCountUnitTitle = boxCountUnit,
    )
}

/**
 * Returns the first non-blank value of title, per_unit_title and name; if all are blank or
 * missing, it returns null.
 */
private fun JsonObject.unitDisplayTitle(): String? =
    str("title")?.takeIf { it.isNotBlank() }
        ?: str("per_unit_title")?.takeIf { it.isNotBlank() }
        ?: str("name")?.takeIf { it.isNotBlank() }

/**
 * Both the id and the title are required. The date comes from published_at_h and the reading time
 * from estimate, in minutes.
 */
private fun JsonObject.toBlogPost(): HomeBlogPost? {
    val id = int("id") ?: return null
    // index_image is a string, or an array of strings or objects with an image.
    val thumb = runCatching {
        // When index_image is an array, jsonPrimitive throws and is caught, so the code falls
        // through to the array readers. A JSON null becomes the text "null" and is dropped.
        val direct = runCatching { this["index_image"]?.jsonPrimitive?.content }.getOrNull()?.takeIf { it != "null" }
        direct
            ?: runCatching { this["index_image"]?.jsonArray?.firstOrNull()?.jsonPrimitive?.content }.getOrNull()
            ?: runCatching {
                this["index_image"]?.jsonArray?.firstOrNull()?.jsonObject?.str("image")
            }.getOrNull()
    }.getOrNull()
    return HomeBlogPost(
        id = id,
        title = str("title") ?: return null,
        thumbnailUrl = thumb,
        date = str("published_at_h"),
        minutesToReadTheArticle = int("estimate"),
    )
}

private fun JsonObject.toHomeGift(): HomeGift? {
    // The id is kept as text, so both 12 and "12" give "12". A gift also needs an image and a
    // name.
    val id = str("id") ?: int("id")?.toString() ?: return null
    val image = str("image") ?: return null
    // "150.75" parses as a double and truncates to 150. "12.abc" fails that parse, but the text
    // before the dot gives 12. "1,200" fails both and falls to 0.
    val creditRequired = str("credit_required")
        ?.let { credit -> credit.toDoubleOrNull()?.toLong() ?: credit.substringBefore('.').toLongOrNull() }
        ?: 0L

    return HomeGift(
        id = id,
        name = str("name") ?: return null,
        imageUrl = image,
        creditRequired = creditRequired,
        description = str("description")?.takeIf { it.isNotBlank() },
    )
}

/** Parses a [HomeSection] into a [RichHomeSection], or null when it cannot be parsed or has no items. */
fun HomeSection.toRichSection(json: Json): RichHomeSection? {
    // A color is kept only if it is non-blank and starts with '#': "#FFAA00" stays, while "red"
    // becomes null.
    val bg = backgroundColor?.takeIf { it.isNotBlank() && it.startsWith("#") }
    val tc = titleColor?.takeIf { it.isNotBlank() && it.startsWith("#") }

    // Club sections are rendered without parsing data_json.
    if (itemCategory == "club") {
        return RichHomeSection.Club(id = id, title = title, backgroundColor = bg, titleColor = tc)
    }
    val payload = dataJson ?: return null
    // A missing or malformed payload drops the whole section rather than throwing.
    val dataEl = runCatching { json.parseToJsonElement(payload) }.getOrNull() ?: return null
    val (items, isGrid) = dataEl.sliderItemsAndLayout()
    // Empty item lists are rejected before dispatch, so no mapper runs on them.
    if (items.isEmpty()) return null
    // The query is parsed for every category, but only product rows use it; blog rows read their
    // filter separately through blogFilterCategoryId.
    val productListQuery = productListQuery(json)
    // amazing_products rows pass true and the other product categories pass false. product_groups
    // also passes itemType, and an unknown category yields null.
    return when (itemCategory) {
        "sliders" -> RichHomeSection.Banners(
            id,
            title,
            items.mapNotNull { it.jsonObject.toBanner() }.toImmutableList(),
            isGrid,
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "amazing_products" -> RichHomeSection.ProductRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toProduct() }.toImmutableList(),
            productListQuery.groupId,
            productListQuery.sortBy,
            productListQuery.sortOrder,
            true,
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "discounted_products",
        "popular_products",
        "most_visited_products",
        "products",
        "latest_products" -> RichHomeSection.ProductRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toProduct() }.toImmutableList(),
            productListQuery.groupId,
            productListQuery.sortBy,
            productListQuery.sortOrder,
            false,
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "gifts" -> RichHomeSection.GiftRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toHomeGift() }.toImmutableList(),
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "brands" -> RichHomeSection.BrandRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toBrand() }.toImmutableList(),
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "special_markets" -> RichHomeSection.MarketRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toMarket() }.toImmutableList(),
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "quick_access" -> RichHomeSection.QuickAccessGrid(
            id,
            title,
            items.mapNotNull { it.jsonObject.toQuickItem() }.toImmutableList(),
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "blog" -> RichHomeSection.BlogRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toBlogPost() }.toImmutableList(),
            blogFilterCategoryId(this, json),
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        "product_groups" -> RichHomeSection.CategoryRow(
            id,
            title,
            items.mapNotNull { it.jsonObject.toCategory() }.toImmutableList(),
            itemType,
            bg,
            tc
        ).takeIf { it.items.isNotEmpty() }

        else -> null
    }
}
