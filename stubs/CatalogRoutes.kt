// Stands in for the shop server's catalog, product and cart endpoints: categories ("categories",
// each with its parent_id and the attributes its products are filtered by), products ("products",
// with their group, brand, market, prices, stock and varieties; a product's page and the cart also
// find search's "content_products"), their comments and questions ("product_comments",
// "product_questions", new ones kept) and each user's cart ("carts", by mobile).
package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The stored product with [id], in "products" or "content_products" as search finds it; null when there is none. */
fun ShopServer.product(id: Int): JsonObject? = products().firstOrNull { it.int("id") == id }

/** The cart's lines of the user with [mobile]: product_id, variety_id (or null) and count. */
fun ShopServer.cartOf(mobile: String): List<JsonObject> =
    data["carts"]?.jsonObject?.get(mobile)?.jsonArray?.map { it.jsonObject }.orEmpty()

internal fun ShopServer.catalogRoutes() {
    route("GET", "categories") { call ->
        val parent = call.query["parent_id"]?.toIntOrNull()
        val page = call.query["page"]?.toIntOrNull() ?: 1
        val size = call.query["page_size"]?.toIntOrNull() ?: 20
        JsonArray(rows("categories").filter { it.int("parent_id") == parent }.page(page, size).map { category ->
            val id = category.int("id")!!
            buildJsonObject {
                put("id", id)
                put("name", category.text("name"))
                put("image", category.text("image"))
                put("children_count", rows("categories").count { it.int("parent_id") == id })
                put("products_count", rows("products").count { it.int("group_id") in subtree(id) })
            }
        })
    }
    route("GET", "categories/{id}/attributes") { call ->
        val ids = subtree(call.params[0].toInt())
        JsonArray(rows("categories").filter { it.int("id") in ids }.flatMap { it["attributes"]?.jsonArray.orEmpty() })
    }
    route("GET", "brands") { call ->
        val groups = call.query["category_id"]?.toIntOrNull()?.let(::subtree)
        // The shop's brands; for a category, those its products carry.
        val used = rows("products").filter { groups == null || it.int("group_id") in groups }
            .mapNotNull { (it["brand"] as? JsonObject)?.int("id") }.toSet()
        val brands = rows("brands").filter { groups == null || it.int("id") in used }
        buildJsonObject { put("brands", JsonArray(brands)) }
    }
    route("POST", "products/search") { call -> search(call.body?.jsonObject ?: JsonObject(emptyMap()), favoriteIds(call.token, "products")) }
    route("GET", "products/{id}") { call -> detail(productOrRefuse(call.params[0])).bookmarked(favoriteIds(call.token, "products")) }
    route("GET", "products/{id}/comments") { call -> discussion("product_comments", call.params[0]) }
    route("GET", "products/{id}/questions") { call -> discussion("product_questions", call.params[0]) }
    route("POST", "products/{id}/comments") { call ->
        val user = loggedInUser(call.token)
        val text = call.body.text("text")?.trim()
        if (text.isNullOrEmpty()) throw ShopServer.Refusal(422, "متن نظر را بنویسید")
        val name = listOfNotNull(user.text("first_name"), user.text("last_name")).joinToString(" ").ifBlank { null }
        keep("product_comments", call.params[0], buildJsonObject {
            put("user_name", name)
            put("text", text)
            put("rate", (call.body.text("rate")?.toIntOrNull() ?: 5).coerceIn(1, 5))
        })
    }
    route("POST", "products/{id}/questions") { call ->
        loggedInUser(call.token)
        val question = call.body.text("question")?.trim()
        if (question.isNullOrEmpty()) throw ShopServer.Refusal(422, "متن پرسش را بنویسید")
        keep("product_questions", call.params[0], buildJsonObject { put("question", question) })
    }
    route("GET", "cart") { call -> cartAnswer(loggedInUser(call.token).text("mobile")!!) }
    route("POST", "cart/items") { call ->
        val mobile = loggedInUser(call.token).text("mobile")!!
        val product = productOrRefuse(call.body.text("product_id"))
        val varietyId = call.body.text("variety_id")?.toIntOrNull()
        val count = call.body.text("count")?.toIntOrNull()?.takeIf { it >= 0 }
            ?: throw ShopServer.Refusal(422, "تعداد معتبر نیست")
        val variety = varietyId?.let { id -> varieties(product).firstOrNull { it.int("attribute_id") == id } ?: throw ShopServer.Refusal(404, "این نوع کالا یافت نشد") }
        val stock = (variety ?: product).int("existing_number") ?: 0
        if (count > 0 && (stock <= 0 || (variety ?: product)["is_available"]?.jsonPrimitive?.booleanOrNull == false)) {
            throw ShopServer.Refusal(422, "این کالا موجود نیست")
        }
        if (count > stock) throw ShopServer.Refusal(422, "موجودی کافی نیست")
        val productId = product.int("id")
        val others = cartOf(mobile).filterNot { it.int("product_id") == productId && it.int("variety_id") == varietyId }
        val line = buildJsonObject { put("product_id", productId); put("variety_id", varietyId); put("count", count) }
        data["carts"] = JsonObject(table("carts") + (mobile to JsonArray(if (count == 0) others else others + line)))
        cartAnswer(mobile)
    }
}

/** The category and all categories under it. */
private fun ShopServer.subtree(id: Int): Set<Int> =
    setOf(id) + rows("categories").filter { it.int("parent_id") == id }.flatMap { subtree(it.int("id")!!) }

private fun ShopServer.productOrRefuse(id: String?): JsonObject =
    id?.toIntOrNull()?.let(::product) ?: throw ShopServer.Refusal(404, "کالا یافت نشد")

private fun varieties(product: JsonObject): List<JsonObject> =
    product["variety_attributes"]?.jsonArray.orEmpty().flatMap { it.jsonObject["details"]?.jsonArray.orEmpty() }.map { it.jsonObject }

private fun finalPrice(priced: JsonObject): Long? = (priced["full_price"] as? JsonObject)?.let {
    it.long("sale_price_with_tax_and_discount") ?: it.long("sale_price")
}

/** What a list shows of a product: all but its description, features and links. */
internal fun summary(product: JsonObject) =
    JsonObject(product - setOf("group_id", "related_ids", "description", "attributes", "images", "tags"))

/** The product as its page shows it: its group's name, related products and the comment count. */
private fun ShopServer.detail(product: JsonObject): JsonObject {
    val group = rows("categories").firstOrNull { it.int("id") == product.int("group_id") }
    val related = product["related_ids"]?.jsonArray.orEmpty().mapNotNull { it.jsonPrimitive.intOrNull?.let(::product) }
    return JsonObject(
        product - setOf("group_id", "related_ids") + mapOf(
            "group" to buildJsonObject { put("name", group?.text("name")) },
            "related_products" to JsonArray(related.map(::summary)),
            "comments_count" to JsonPrimitive(rows("product_comments").count { it.int("product_id") == product.int("id") }),
        ),
    )
}

/** The product with the user's bookmark flag: whether its id is among [favoriteIds]. */
internal fun JsonObject.bookmarked(favoriteIds: List<Int>) =
    JsonObject(this + ("is_bookmarked" to JsonPrimitive(if (int("id") in favoriteIds) 1 else 0)))

/**
 * The products the filters select (group with its subcategories, market, brand, tag, final
 * price, stock, search in the name, attribute values matched by the attribute's name).
 */
internal fun ShopServer.matching(request: JsonObject): List<JsonObject> {
    val filters = request["basic_filters"] as? JsonObject ?: JsonObject(emptyMap())
    fun ids(key: String) = (filters[key] as? JsonObject)?.get("values")?.jsonArray?.mapNotNull { it.jsonPrimitive.intOrNull }
    val groups = ids("group_id")?.flatMap { subtree(it) }?.toSet()
    val markets = ids("market_id")
    val brands = ids("brand_id")
    val tags = ids("tag_id")
    val price = filters["price"] as? JsonObject
    val inStock = (filters["in_stock"] as? JsonObject)?.get("value")?.jsonPrimitive?.booleanOrNull == true
    val search = request.text("search")?.trim()
    val definitions = rows("categories").flatMap { it["attributes"]?.jsonArray.orEmpty() }.map { it.jsonObject }
    val attributes = request["attributes"]?.jsonArray.orEmpty().map { it.jsonObject }.map { chosen ->
        definitions.firstOrNull { it.int("id") == chosen.int("attribute_id") }?.text("name") to
            chosen["values"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
    }
    return rows("products").filter { product ->
        val productPrice = finalPrice(product) ?: 0L
        (groups == null || product.int("group_id") in groups) &&
            (markets == null || (product["market"] as? JsonObject)?.int("id") in markets) &&
            (brands == null || (product["brand"] as? JsonObject)?.int("id") in brands) &&
            (tags == null || product["tags"]?.jsonArray.orEmpty().any { it.jsonObject.int("id") in tags }) &&
            (price?.long("min")?.let { productPrice >= it } ?: true) &&
            (price?.long("max")?.let { productPrice <= it } ?: true) &&
            (!inStock || (product.int("existing_number") ?: 0) > 0) &&
            (search.isNullOrEmpty() || product.text("name").orEmpty().contains(search)) &&
            attributes.all { (name, values) ->
                product["attributes"]?.jsonArray.orEmpty().any { it.jsonObject.text("title") == name && it.jsonObject.text("value") in values }
            }
    }
}

/** The products [matching] the request, in its order (id, price or discount), one page of them. */
private fun ShopServer.search(request: JsonObject, favoriteIds: List<Int>): JsonObject {
    val found = matching(request)
    val key: (JsonObject) -> Long = when (request.text("sort_by")) {
        "price" -> { product -> finalPrice(product) ?: 0L }
        "discount" -> { product -> (product["full_price"] as? JsonObject)?.long("discount_amount") ?: 0L }
        else -> { product -> product.int("id")!!.toLong() }
    }
    val sorted = if (request.text("sort_order") == "desc") found.sortedByDescending(key) else found.sortedBy(key)
    val page = request.int("page_number") ?: 1
    val size = request.int("page_size") ?: 20
    return buildJsonObject {
        put("items", JsonArray(sorted.page(page, size).map { summary(it).bookmarked(favoriteIds) }))
        put("total", found.size)
    }
}

private fun ShopServer.discussion(name: String, productId: String): JsonArray {
    productOrRefuse(productId)
    return JsonArray(rows(name).filter { it.int("product_id") == productId.toInt() }.sortedByDescending { it.int("id") })
}

/** Adds a comment or question to [name] under the next id; the answer carries no results. */
private fun ShopServer.keep(name: String, productId: String, entry: JsonObject): JsonElement {
    productOrRefuse(productId)
    val id = nextId(name)
    data[name] = JsonArray(rows(name) + JsonObject(entry + mapOf("id" to JsonPrimitive(id), "product_id" to JsonPrimitive(productId.toInt()))))
    return JsonNull
}

/** The cart's lines with each product's name, picture, prices (the variety's own when it has them) and stock. */
internal fun ShopServer.cartAnswer(mobile: String): JsonArray = JsonArray(cartOf(mobile).mapNotNull { line ->
    val product = product(line.int("product_id")!!) ?: return@mapNotNull null
    val variety = line.int("variety_id")?.let { id -> varieties(product).firstOrNull { it.int("attribute_id") == id } }
    val group = product["variety_attributes"]?.jsonArray.orEmpty().map { it.jsonObject }
        .firstOrNull { g -> g["details"]?.jsonArray.orEmpty().any { it.jsonObject == variety } }
    val priced = variety?.takeIf { it["full_price"] != null } ?: product
    buildJsonObject {
        put("product_id", product.int("id"))
        put("variety_id", line.int("variety_id"))
        put("name", product.text("name"))
        put("cover", product.text("cover"))
        put("variety_title", variety?.let { "${group?.text("attribute_name")}: ${it.text("value")}" })
        put("price", (priced["full_price"] as? JsonObject)?.long("sale_price"))
        put("final_price", finalPrice(priced))
        put("count", line.int("count"))
        put("existing_number", (variety ?: product).int("existing_number"))
    }
})
