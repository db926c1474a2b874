/*
 * Checks toRichSection, which turns one home section's category, JSON data text and JSON query
 * text into a typed RichHomeSection, or null when nothing usable is left. Each helper builds a
 * section with fixed id, title and group, casts the result to the expected variant and often takes
 * single(), so a wrong variant or item count fails with a cast or single() error. The tests cover
 * category dispatch, lenient reading of numbers and flags, fallback chains for prices and filters,
 * and which bad inputs drop a section and which throw.
 */
package co.brivedex.imis.feature.home.domain.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeSectionParserTest {

    /**
     * bg and tc become the background and title colours, as the colour test reads them back.
     */
    private fun section(
        category: String?,
        data: String?,
        query: String? = null,
        bg: String? = null,
        tc: String? = null,
    ) = HomeSection(7, "T", category, "group", data, query, bg, tc).toRichSection(Json)

    private fun products(items: String, query: String? = null) =
        section("products", "[$items]", query) as RichHomeSection.ProductRow

    /**
     * Always supplies an id and a name, because a product without a name is dropped and single()
     * would then fail.
     */
    private fun product(fields: String) = products("""{"id":1,"name":"P",$fields}""").items.single()

    private fun banners(data: String) = section("sliders", data) as RichHomeSection.Banners

    private fun market(fields: String) =
        (section("special_markets", """[{"id":1,"title":"M",$fields}]""") as RichHomeSection.MarketRow).items.single()

    @Test
    fun parsesAHomeResponseIntoRichSections() {
        val response = listOf(
            HomeSection(1, "Slider", "sliders", null,
                """{"layout":"grid","items":[{"id":5,"image":"b.jpg","type":{"id":2,"title":"Product"},"product_id":44}]}""",
                null, "#FFFFFF", null),
            HomeSection(2, "Deals", "amazing_products", null,
                """[{"id":44,"name":"Tea","cover":"t.jpg","full_price":{"sale_price":"120000",
                "sale_price_with_tax_and_discount":99000,"discount_percent":"17.5"},"market":{"title":"Shop"},
                "existing_number":3,"count_in_box":12,"count_unit":{"title":"pack"}}]""",
                """{"body":{"basic_filters":{"group_id":{"values":[8]}},"sort_by":"created_at","sort_order":"desc"}}""",
                null, "#000000"),
            HomeSection(3, "Club", "club", null, null, null, null, null),
            HomeSection(4, "Brands", "brands", null, """[{"id":9,"title":"Acme","products_count":"31"}]""", null, null, null),
            HomeSection(5, "Blog", "blog", null,
                """[{"id":3,"title":"News","index_image":[{"image":"n.jpg"}],"estimate":4}]""",
                """{"basic_filters":{"category_ids":{"values":["2"]}}}""", null, null),
            HomeSection(6, "Gifts", "gifts", null, """[{"id":17,"name":"Mug","image":"m.jpg","credit_required":"250"}]""",
                null, null, null),
            HomeSection(7, "Later", "stories", null, "[{}]", null, null, null),
        )

        // The stories section is dropped, so the ids stop at 6.
        val rich = response.mapNotNull { it.toRichSection(Json) }

        assertEquals(listOf(1, 2, 3, 4, 5, 6), rich.map { it.id })
        val banner = (rich[0] as RichHomeSection.Banners).items.single()
        // The banner type's numeric id 2 comes back as the string "2", and product_id 44 is
        // carried through.
        assertEquals(HomeBanner(5, "b.jpg", null, "2", "Product", null, 44, null, null), banner)
        val deals = rich[1] as RichHomeSection.ProductRow
        assertTrue(deals.isAmazing)
        // These filters are read from the query's body object: group_id values [8], plus the sort
        // field and order.
        assertEquals(listOf(8, "created_at", "desc"), listOf(deals.filterGroupId, deals.filterSortBy, deals.filterSortOrder))
        val tea = deals.items.single()
        // The price comes from the string "120000", the discounted price from
        // sale_price_with_tax_and_discount, and "17.5" is read as a float.
        assertEquals(listOf(120000L, 99000L, 17.5f, "Shop", 12, "pack", "t.jpg"),
            listOf(tea.price, tea.priceWithDiscount, tea.discountPercent, tea.marketTitle, tea.productCountInBox,
                tea.countUnitTitle, tea.imageUrl))
        // A club section with no data is still kept.
        assertEquals(RichHomeSection.Club(3, "Club"), rich[2])
        assertEquals(HomeBrand(9, "Acme", null, 31), (rich[3] as RichHomeSection.BrandRow).items.single())
        val blog = rich[4] as RichHomeSection.BlogRow
        assertEquals(2, blog.filterCategoryId)
        assertEquals(HomeBlogPost(3, "News", "n.jpg", null, 4), blog.items.single())
        // The numeric id 17 becomes the string "17" and the credit "250" becomes 250L.
        assertEquals(HomeGift("17", "Mug", "m.jpg", 250L, null), (rich[5] as RichHomeSection.GiftRow).items.single())
    }

    @Test
    fun coloursAreKeptOnlyWhenTheyStartWithHash() {
        // "red" has no leading hash, so the title colour is dropped.
        val club = section("club", null, bg = "#112233", tc = "red") as RichHomeSection.Club
        assertEquals("#112233", club.backgroundColor)
        assertNull(club.titleColor)
    }

    @Test
    fun sectionsWithoutUsableDataAreDropped() {
        assertTrue(section("club", null) is RichHomeSection.Club)
        assertNull(section("brands", null))
        assertNull(section("brands", "{not json"))
        assertNull(section("brands", "[]"))
        assertNull(section("brands", """{"layout":"grid"}"""))
        assertNull(section("unknown", """[{"id":1,"title":"A"}]"""))
        // Every item fails to parse (no id), so the row is dropped.
        assertNull(section("brands", """[{"title":"A"}]"""))
    }

    @Test
    fun dataJsonArrayIsNeverGridAndObjectIsGridOnlyForExactLayout() {
        val item = """{"image":"a.jpg"}"""
        // Array data is never a grid; object data is a grid only when layout is exactly lower-case
        // grid.
        assertFalse(banners("[$item]").isGrid)
        assertTrue(banners("""{"layout":"grid","items":[$item]}""").isGrid)
        assertFalse(banners("""{"layout":"Grid","items":[$item]}""").isGrid)
    }

    @Test
    fun onlyAmazingProductsAreMarkedAmazing() {
        val data = """[{"id":1,"name":"P"}]"""
        assertTrue((section("amazing_products", data) as RichHomeSection.ProductRow).isAmazing)
        for (category in listOf("discounted_products", "popular_products", "most_visited_products", "products",
            "latest_products")) {
            assertFalse((section(category, data) as RichHomeSection.ProductRow).isAmazing)
        }
    }

    @Test
    fun productQueryReadsBodyOrTopLevelAndFallsBackToDefault() {
        val item = """{"id":1,"name":"P"}"""
        // From ["x", null, "12"] the unreadable entries are skipped and 12 is taken; sort_order is
        // absent, so it stays null.
        val body = products(item, """{"body":{"basic_filters":{"group_id":{"values":["x",null,"12"]}},"sort_by":"price"}}""")
        assertEquals(12, body.filterGroupId)
        assertEquals("price", body.filterSortBy)
        assertEquals(5, products(item, """{"basic_filters":{"group_id":{"values":[5]}}}""").filterGroupId)
        // A query that is an array or is broken keeps the row but leaves every filter null.
        for (query in listOf("[]", "{broken")) {
            val row = products(item, query)
            assertEquals(listOf(null, null, null), listOf(row.filterGroupId, row.filterSortBy, row.filterSortOrder))
        }
    }

    @Test
    fun blogCategoryPrefersBodyBasicFilters() {
        fun categoryOf(query: String) =
            (section("blog", """[{"id":1,"title":"B"}]""", query) as RichHomeSection.BlogRow).filterCategoryId
        // When both are present, the body's value 3 wins over the top-level 9.
        assertEquals(3, categoryOf(
            """{"body":{"basic_filters":{"category_ids":{"values":[3]}}},"basic_filters":{"category_ids":{"values":[9]}}}"""))
        // "a" is skipped, so 9 is the first usable category.
        assertEquals(9, categoryOf("""{"basic_filters":{"category_ids":{"values":["a",9]}}}"""))
    }

    @Test
    fun blogThumbnailOfJsonNullIsAbsent() {
        val posts = (section("blog", """[{"id":1,"title":"B","index_image":null}]""") as RichHomeSection.BlogRow).items
        assertNull(posts.single().thumbnailUrl)
    }

    @Test
    fun numbersAndFlagsAreReadLeniently() {
        fun brandCount(value: String) =
            (section("brands", """[{"id":1,"title":"B","products_count":$value}]""") as RichHomeSection.BrandRow)
                .items.single().productsCount
        // "4.6" rounds to 5 for the product count, while JSON null and an object both read as 0.
        assertEquals(5, brandCount("\"4.6\""))
        assertEquals(0, brandCount("null"))
        assertEquals(0, brandCount("{}"))
        // long() does not round: "12.5" reads as absent, so the price falls to 0.
        assertEquals(0L, product(""""price":"12.5"""").price)
        // A numeric string score is read as a float.
        assertEquals(4.5f, market(""""score":"4.5"""").starsPoint)
        // Only true-like values open a market: 2 and "yes" read as false, and "TRUE" reads as true
        // regardless of case.
        assertFalse(market(""""is_open":2""").isOpen)
        assertFalse(market(""""is_open":"yes"""").isOpen)
        assertTrue(market(""""is_open":"TRUE"""").isOpen)
    }

    @Test
    fun nonPrimitiveFlagsAndNonObjectItemsFailTheWholeSection() {
        // A score or open flag that is an object or array throws IllegalArgumentException instead
        // of being read as absent, and a single non-object item fails the whole brands section.
        assertThrows(IllegalArgumentException::class.java) { market(""""score":{}""") }
        assertThrows(IllegalArgumentException::class.java) { market(""""is_open":[]""") }
        assertThrows(IllegalArgumentException::class.java) { section("brands", """[{"id":1,"title":"B"},"x"]""") }
    }

    @Test
    fun bookmarkAcceptsPrimitiveAndObjectForms() {
        // An empty string settles false even when is_bookmarked is 1, while "maybe" or an empty
        // object defers to is_bookmarked. In an object, checked decides ahead of values.
        val cases = mapOf(
            """"product_is_bookmarked":"yes"""" to true,
            """"product_is_bookmarked":"","is_bookmarked":1""" to false,
            """"product_is_bookmarked":1.5""" to true,
            """"product_is_bookmarked":"maybe","is_bookmarked":"1"""" to true,
            """"product_is_bookmarked":{"checked":1}""" to true,
            """"product_is_bookmarked":{"checked":0,"values":[1]}""" to false,
            """"product_is_bookmarked":{"values":[1]}""" to true,
            """"product_is_bookmarked":{},"is_bookmarked":"true"""" to true,
        )
        for ((fields, expected) in cases) assertEquals(fields, expected, product(fields).isBookmarked)
    }

    @Test
    fun bannerNeedsAnImageAndReadsLinkAndType() {
        val items = banners(
            """[{"id":1},{"id":2,"image":"a","link":" ","url":"u"},{"id":3,"image":"b","url":"u",
            "type":{"id":"6","title":"Tag"},"product_group_id":"4","tag_id":8}]""",
        ).items
        // The item without an image is dropped, and a blank link becomes null while url is kept.
        assertEquals(listOf(2, 3), items.map { it.id })
        assertNull(items[0].link)
        // The string type id "6" stays a string, while product_group_id "4" is read as the number
        // 4.
        assertEquals(HomeBanner(3, "b", "u", "6", "Tag", null, null, 4, 8), items[1])
    }

    @Test
    fun productNeedsANameAndFollowsThePriceChains() {
        // The item without a name is dropped.
        assertEquals(listOf(2), products("""{"id":1},{"id":2,"name":"B"}""").items.map { it.id })
        val cases = listOf(
            """"full_price":{"sale_price":1000}""" to (1000L to 1000L),
            """"full_price":{"base_price":900,"price":800,"sale_price_with_discount":850}""" to (900L to 850L),
            """"full_price":{"price":800},"price":700""" to (800L to 800L),
            """"price":700""" to (700L to 700L),
            """"full_price":{"sale_price":1000,"sale_price_with_discount":900,"sale_price_with_tax_and_discount":950}"""
                to (1000L to 950L),
            "\"x\":0" to (0L to 0L),
        )
        for ((fields, prices) in cases) {
            val p = product(fields)
            assertEquals(fields, prices, p.price to p.priceWithDiscount)
        }
        // The box price takes the tax-and-discount value 1200 over box_price 1500.
        assertEquals(1200L, product(""""full_price":{"box_price":1500,"box_price_with_tax_and_discount":1200}""").boxPrice)
    }

    @Test
    fun countInBoxOfZeroOrLessIsUnknown() {
        // 0 reads as unknown, and the string "6" reads as 6.
        assertNull(product(""""count_in_box":0""").productCountInBox)
        assertEquals(6, product(""""count_in_box":"6"""").productCountInBox)
    }

    @Test
    fun varietyIdsPackAttributeIdAndDetailIndex() {
        val varieties = product(
            """"full_price":{"sale_price":100},"variety_attributes":[
            {"attribute_id":3,"attribute_name":"Size","details":[{"value":"S"},{"price":5},{"value":"L","price":500}]},
            {"attribute_name":"Colour","details":[{"value":"Red","existing_number":2}]}]""",
        ).varieties
        // Each id is the attribute id shifted left 16 plus the detail index: 3 shl 16 is 196608
        // and index 2 gives 196610. The detail with no value is dropped, and Colour, which has no
        // attribute_id, packs to 65536.
        assertEquals(listOf(196608, 196610, 65536), varieties.map { it.id })
        // A detail without a price takes the product's sale price of 100.
        assertEquals(listOf(100L, 500L, 100L), varieties.map { it.price })
        assertEquals(500L, varieties[1].priceWithDiscount)
        assertEquals("Colour", varieties[2].attributeName)
    }

    @Test
    fun giftCreditIsTruncatedAndUnparsableCreditIsZero() {
        val gifts = (section("gifts",
            """[{"id":1,"name":"A","image":"a","credit_required":"1500.75"},{"id":2,"name":"B","image":"b","credit_required":"n/a"}]""",
        ) as RichHomeSection.GiftRow).items
        // "1500.75" truncates to 1500, and "n/a" reads as 0.
        assertEquals(listOf(1500L, 0L), gifts.map { it.creditRequired })
    }

    @Test
    fun quickItemWithoutIdUsesHashOfTitleAndTypeTitle() {
        val items = (section("quick_access",
            """[{"title":"Scan","type":{"title":"barcode"},"data":"  "},{"id":4,"title":"Orders"},{"icon":"x"}]""",
        ) as RichHomeSection.QuickAccessGrid).items
        // The first item has no id, so its id is the hash of its title followed by its type title.
        // The item with only an icon is dropped, and blank data becomes null.
        assertEquals(listOf("Scanbarcode".hashCode(), 4), items.map { it.id })
        assertNull(items[0].data)
    }
}
