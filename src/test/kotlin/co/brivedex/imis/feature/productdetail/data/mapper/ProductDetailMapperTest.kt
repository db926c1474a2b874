package co.brivedex.imis.feature.productdetail.data.mapper

import co.brivedex.imis.core.model.product.PriceOverride
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductAttribute
import co.brivedex.imis.core.model.product.ProductVariety
import co.brivedex.imis.core.model.product.VolumetricDiscountThreshold
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductDetailMapperTest {

    /**
     * Unknown keys are ignored, so fragments may carry fields the DTO does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Every fragment passed in must begin with a comma, because it is spliced in right after the
     * id.
     */
    private fun dto(fields: String) = json.decodeFromString<ProductDetailDto>("""{"id":1$fields}""")
    private fun map(fields: String = "") = dto(fields).toDomain()

    @Test
    fun `decodes a product detail response and maps it to a Product`() {
        // Exercises nearly every field at once, including an unknown key, numbers sent as strings
        // and flags sent as 0 or 1.
        val product = map(
            ""","name":"چای سبز","cover":"c.jpg","unknown_key":{"a":1},
            "images":[{"path":"p1.jpg"},{"image":"p2.jpg"},{}],
            "description":"<p>Fresh</p>","brief_description":"500 g","count_in_box":"12",
            "price":"990000","existing_number":"7","is_available":1,
            "full_price":{"price":1000000,"sale_price":"1000000","sale_price_with_discount":900000,
              "sale_price_with_tax_and_discount":950000,"discount_amount":100000,"discount_percent":10,
              "box_price":11000000,"volumetric_discount_threshold":[{"from":"10","to":"20","discount_percent":"5"}]},
            "count_unit":{"title":"بسته"},"box_count_unit":{"name":"کارتن"},
            "market":{"id":"4","title":"Shop","logo":"l.png","address":"Tehran","products_count":30,"score":"4.5","is_open":"0"},
            "brand":{"title":"Golestan"},"is_bookmarked":"true",
            "variety_attributes":[{"attribute_id":3,"attribute_name":"Size","details":[
              {"attribute_id":31,"value":"Large","image":"v.jpg","price":1200000,"price_with_discount":1100000,"existing_number":2}]}],
            "amazing_end_millisecond":"1700000000000",
            "group":{"name":"Tea"},"other_groups":[{"name":"Drinks"}],"tags":[{"title":"new"}],
            "attributes":[{"title":"Weight","value":"500 g"}],
            "related_products":[{"id":2,"name":"Black tea","cover":"b.jpg","existing_number":1,
              "full_price":{"price":500000}}],
            "comments_count":5,"enable_comments":0,"enable_faqs":"1",
            "price_override":{"type":"call","content":"Call us"}"""
        )
        // A related product gets no market data and no varieties, and its availability comes from
        // its stock of 1.
        val related = Product(
            id = 2, title = "Black tea", imageUrl = "b.jpg", price = 500000, discount = 0, discountPercent = 0f,
            finalPrice = 500000, existingNumber = 1, isAvailable = true, unit = null, marketId = null,
            marketTitle = null, marketLogoUrl = null, isBookmarked = false, varietyAttributes = emptyList(),
            amazingEndMs = null,
        )
        // Worked values: the final price is the taxed 950,000, not 900,000; market id "4" becomes
        // 4 and is_open "0" becomes false; the image entry with neither path nor image is dropped;
        // the variety's discount is 1,200,000 − 1,100,000 = 100,000; group titles list the group
        // and then the other groups.
        val expected = Product(
            id = 1, title = "چای سبز", imageUrl = "c.jpg", images = listOf("p1.jpg", "p2.jpg"),
            price = 1000000, discount = 100000, discountPercent = 10f, finalPrice = 950000, existingNumber = 7,
            isAvailable = true, unit = "بسته", marketId = 4, marketTitle = "Shop", marketLogoUrl = "l.png",
            marketAddress = "Tehran", marketProductsCount = 30, marketRating = 4.5f, marketIsOpen = false,
            isBookmarked = true,
            varietyAttributes = listOf(
                ProductVariety(31, "Size", "Large", 1200000, 100000, 1100000, 2, true, "v.jpg"),
            ),
            amazingEndMs = 1700000000000, description = "<p>Fresh</p>", briefDescription = "500 g",
            countInBox = 12, boxPrice = 11000000, boxUnit = "کارتن",
            attributes = listOf(ProductAttribute("Weight", "500 g")), enableComments = false, enableFaqs = true,
            commentsCount = 5, brandTitle = "Golestan", groupTitles = listOf("Tea", "Drinks"), tags = listOf("new"),
            relatedProducts = listOf(related), priceOverride = PriceOverride("call", "Call us"),
            volumetricDiscountThresholds = listOf(VolumetricDiscountThreshold("10", "20", "5")),
        )
        assertEquals(expected, product)
    }

    @Test
    fun `prices follow their fallback chains`() {
        fun prices(fields: String) = map(fields).let { Triple(it.price, it.finalPrice, it.discount) }
        // sale_price beats base_price and price, the taxed discounted price beats
        // sale_price_with_discount, and discount_amount beats discount.
        assertEquals(Triple(3L, 5L, 7L), prices(""","full_price":{"sale_price":3,"base_price":2,"price":1,
            "sale_price_with_tax_and_discount":5,"sale_price_with_discount":4,"discount_amount":7,"discount":6}"""))
        // Without those, base_price, sale_price_with_discount and discount are used.
        assertEquals(Triple(2L, 4L, 6L), prices(""","full_price":{"base_price":2,"price":1,"sale_price_with_discount":4,"discount":6}"""))
        // With no discounted price the final price falls back to the base price and the discount
        // is 0.
        assertEquals(Triple(3L, 3L, 0L), prices(""","full_price":{"sale_price":3,"price":1}"""))
        // full_price.price beats the top-level price for the base price.
        assertEquals(Triple(1L, 1L, 0L), prices(""","price":9,"full_price":{"price":1}"""))
        // dto.price is the last fallback of the final price only; related products have none.
        assertEquals(Triple(0L, 9L, 0L), prices(""","price":9,"full_price":{}"""))
        assertEquals(Triple(0L, 0L, 0L), prices(""))
        // The related product's own top-level price is ignored, leaving both prices 0.
        val related = map(""","related_products":[{"id":2,"price":9}]""").relatedProducts.single()
        assertEquals(0L to 0L, related.price to related.finalPrice)
        // Box price: the taxed value, then box_price, then 0.
        assertEquals(8L, map(""","full_price":{"box_price_with_tax_and_discount":8,"box_price":2}""").boxPrice)
        assertEquals(0L, map(""","full_price":{}""").boxPrice)
    }

    @Test
    fun `availability - explicit false wins, otherwise stock above zero`() {
        // An explicit false wins over any stock, and zero stock makes even an explicit true
        // unavailable.
        assertEquals(false, map(""","is_available":false,"existing_number":5""").isAvailable)
        assertEquals(false, map(""","is_available":true,"existing_number":0""").isAvailable)
        assertEquals(true, map(""","existing_number":3""").isAvailable)
        // Missing stock reads as 0, so the product is unavailable.
        map(""","is_available":true""").let { assertEquals(0 to false, it.existingNumber to it.isAvailable) }
        // The string "0" counts as false for a related product too, despite stock 4.
        assertEquals(false, map(""","related_products":[{"is_available":"0","existing_number":4}]""")
            .relatedProducts.single().isAvailable)
    }

    @Test
    fun `varieties - group fallback, price fallbacks, discount and id`() {
        // Without variety_attributes, each value of the group's attribute becomes a variety with
        // its id, zero prices, Int.MAX_VALUE stock and available.
        val group = ""","group":{"attributes":[{"id":8,"name":"Color","values":["Red","Blue"]}]}"""
        assertEquals(
            listOf("Red", "Blue").map { ProductVariety(8, "Color", it, 0, 0, 0, Int.MAX_VALUE, true, null) },
            map(group).varietyAttributes,
        )
        // An explicit empty list stops the group fallback.
        assertEquals(emptyList<ProductVariety>(), map("""$group,"variety_attributes":[]""").varietyAttributes)

        // The product's full_price supplies 500 and 400, and a product discount of 50 that
        // varieties must not take.
        fun variety(detail: String, groupId: String = "") = map(
            ""","full_price":{"sale_price":500,"sale_price_with_discount":400,"discount":50},
            "variety_attributes":[{$groupId"details":[{$detail}]}]"""
        ).varietyAttributes.single()
        fun prices(v: ProductVariety) = Triple(v.price, v.priceWithDiscount, v.discount)
        // Zero prices count as missing and fall through to the product's prices; the variety's own
        // fullPrice still gives the discount as is, even 0.
        assertEquals(Triple(500L, 400L, 0L), prices(variety(""""full_price":{"sale_price":0},"price":0""")))
        // The variety's own full_price beats its top-level price of 7, and gives discount 0
        // because it has none.
        assertEquals(Triple(1000L, 800L, 0L), prices(variety(""""full_price":{"sale_price":1000,"sale_price_with_discount":800},"price":7""")))
        // Without one, the discount is base - final when positive (never the product's discount).
        assertEquals(Triple(1000L, 800L, 200L), prices(variety(""""price":1000,"price_with_discount":800""")))
        // No discounted price, so the final price equals 300 and the discount is 0.
        assertEquals(Triple(300L, 300L, 0L), prices(variety(""""price":300""")))
        // Id: the detail's attribute_id, then the group's, then 0.
        assertEquals(5, variety(""""attribute_id":5""", """"attribute_id":9,""").id)
        assertEquals(9, variety("", """"attribute_id":9,""").id)
        // An empty detail takes the product's 500 and 400 and derives 500 − 400 = 100, not the
        // product's 50.
        variety("").let { assertEquals(0 to Triple(500L, 400L, 100L), it.id to prices(it)) }
    }

    @Test
    fun `attributes - structured first, else the HTML feature table`() {
        // Whitespace between the cells is allowed; the row with a blank name and the row whose
        // value is wrapped in a tag yield nothing; the class match ignores case, and entities are
        // kept as written.
        val table = """<table><tr><td class="feature-name">Weight</td> <td class="feature-value">1 kg</td></tr>
            <tr><td class="feature-name">Made in</td><td class="feature-value"><b>Iran</b></td></tr>
            <tr><td class="feature-name"> </td><td class="feature-value">x</td></tr>
            <tr><td class="FEATURE-NAME">A&amp;B</td><td class="feature-value">yes</td></tr></table>"""
        assertEquals(
            listOf(ProductAttribute("Weight", "1 kg"), ProductAttribute("A&amp;B", "yes")),
            parseFeatureTableFromHtml(table),
        )
        // The table is JSON-encoded so it can be placed in the description string.
        val description = ""","description":${Json.encodeToString(table)}"""
        // Structured attributes win over the table: a blank title falls back to name, and entries
        // with a blank value or with neither title nor name are dropped.
        assertEquals(
            listOf(ProductAttribute("Size", "L"), ProductAttribute("Fit", "Slim")),
            map("""$description,"attributes":[{"title":"Size","value":"L"},{"title":" ","name":"Fit","value":"Slim"},
                {"title":"Empty","value":" "},{"value":"orphan"}]""").attributes,
        )
        // When every structured entry is dropped, the attributes come from the description's
        // table.
        assertEquals(
            listOf("Weight", "A&amp;B"),
            map("""$description,"attributes":[{"title":"Empty","value":""}]""").attributes.map { it.title },
        )
    }

    @Test
    fun `images, units, market defaults and favourite`() {
        // Within an entry path beats image, and without a cover the first image becomes imageUrl.
        map(""","images":[{"path":"a","image":"b"},{"image":"c"},{}]""").let {
            assertEquals(listOf("a", "c") to "a", it.images to it.imageUrl)
        }
        // Unit chain: a non-blank title, then per_unit_title, then name, then the box unit's
        // fields.
        assertEquals("per", map(""","count_unit":{"title":" ","per_unit_title":"per","name":"n"}""").unit)
        assertEquals("n", map(""","count_unit":{"name":"n"}""").unit)
        assertEquals("box", map(""","count_unit":{"title":""},"box_count_unit":{"per_unit_title":"box"}""").unit)
        // An unparseable score gives no rating, and a missing is_open counts as open.
        assertNull(map(""","market":{"score":"n/a"}""").marketRating)
        assertTrue(map(""","market":{"id":1}""").marketIsOpen)
        // is_bookmarked wins even when false; product_is_bookmarked only stands in for a missing one.
        assertEquals(false, map(""","is_bookmarked":false,"product_is_bookmarked":true""").isBookmarked)
        assertEquals(true, map(""","product_is_bookmarked":1""").isBookmarked)
        assertEquals(false, map().isBookmarked)
    }

    @Test
    fun `categories, tags, box count, thresholds and flags`() {
        // Titles are trimmed, blanks and missing names dropped and duplicates removed, so "Drinks
        // " merges with "Drinks".
        val p = map(
            ""","group":{"name":" Tea "},"other_groups":[{"name":"Drinks"},{"name":"Tea"},{"name":" "},{},{"name":"Drinks "}],
            "tags":[{"title":"a"},{"tag":"b"},{"title":" ","tag":"c"},{}],"count_in_box":0,
            "full_price":{"volumetric_discount_threshold":[{"from":"1","to":"5","discount_percent":"2"},
              {"from":"6","to":"","discount_percent":"3"},{"to":"9","discount_percent":"4"}]}"""
        )
        assertEquals(listOf("Tea", "Drinks"), p.groupTitles)
        // Tags take title, then tag, skipping blanks.
        assertEquals(listOf("a", "b"), p.tags)
        // A box count of 0 becomes null.
        assertNull(p.countInBox)
        // Only thresholds with both ends present and non-empty are kept.
        assertEquals(listOf(VolumetricDiscountThreshold("1", "5", "2")), p.volumetricDiscountThresholds)
        // Missing flags default to enabled and a missing comment count to 0.
        assertEquals(listOf(true, true, 0), listOf(p.enableComments, p.enableFaqs, p.commentsCount))
        assertEquals(listOf("Drinks"), map(""","other_groups":[{"name":"Drinks"}]""").groupTitles)
    }

    @Test
    fun `lenient serializers read numbers, numeric strings and booleans`() {
        // Quoted numbers are trimmed and their fraction cut (" 3.7 " gives 3), booleans give 1 or
        // 0, and null, empty, text, arrays and 3,000,000,000 (above Int.MAX_VALUE 2,147,483,647)
        // give null.
        val ints = listOf("3", "\"3\"", "\" 3.7 \"", "true", "\"false\"", "null", "\"\"", "\"abc\"", "[1]", "3000000000")
        assertEquals(
            listOf(3, 3, 3, 1, 0, null, null, null, null, null),
            ints.map { dto(""","count_in_box":$it""").countInBox },
        )
        val longs = listOf("\"12000000000\"", "12.9", "\"x\"")
        // A quoted value beyond Int range still fits a Long, and 12.9 is cut to 12.
        assertEquals(listOf(12000000000L, 12L, null), longs.map { dto(""","price":$it""").price })
        // Any non-zero number is true, "TRUE" matches ignoring case, and "yes" counts as false.
        val bools = listOf("true", "\"TRUE\"", "1", "\"1\"", "2", "0", "\"0\"", "\"false\"", "\"\"", "\"yes\"", "null")
        assertEquals(
            listOf(true, true, true, true, true, false, false, false, false, false, null),
            bools.map { dto(""","is_available":$it""").isAvailable },
        )
    }
}
