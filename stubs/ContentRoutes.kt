// Stands in for the shop server's content endpoints: product and market search, each user's
// favourites ("favorites", by mobile: product and market ids; toggles are kept), preorder products,
// the club's gifts ("gifts", paged, by group and search text), the blog ("blog_categories",
// "blog_posts") and the notifications ("notifications", for everyone or for one user). Products
// are the seed's "products" together with "content_products"; markets are those of the products.
package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** What a product list shows of a product. */
private val SUMMARY_KEYS = setOf("id", "name", "cover", "full_price", "existing_number", "count_unit", "market", "price_override")

internal fun ShopServer.contentRoutes() {
    route("GET", "search") { call ->
        val query = call.query["query"]?.trim().orEmpty()
        val favoriteIds = favoriteIds(call.token, "products")
        buildJsonObject {
            put("products", JsonArray(products().filter { query.isNotEmpty() && it.text("name").orEmpty().contains(query) }
                .map { summary(it, favoriteIds) }))
            put("markets", JsonArray(markets().filter { query.isNotEmpty() && it.text("title").orEmpty().contains(query) }))
        }
    }
    route("GET", "favorites") { call ->
        val favorites = favoritesOf(loggedInUser(call.token).text("mobile")!!)
        val productIds = favorites.ids("products")
        buildJsonObject {
            put("products", JsonArray(products().filter { it.int("id") in productIds }.map { summary(it, productIds) }))
            put("markets", JsonArray(markets().filter { it.int("id") in favorites.ids("markets") }))
        }
    }
    route("POST", "favorites/{id}/toggle") { call ->
        val id = products().firstOrNull { it.int("id").toString() == call.params[0] }?.int("id")
            ?: throw ShopServer.Refusal(404, "کالا یافت نشد")
        toggleFavorite(call.token, "products", id)
    }
    route("POST", "favorites/markets/{id}/toggle") { call ->
        val id = markets().firstOrNull { it.int("id").toString() == call.params[0] }?.int("id")
            ?: throw ShopServer.Refusal(404, "فروشگاه یافت نشد")
        toggleFavorite(call.token, "markets", id)
    }
    route("GET", "preorder/products") {
        JsonObject(mapOf("products" to JsonArray(products().filter { it.int("is_preorder") == 1 }.map { summary(it, emptyList()) })))
    }
    route("POST", "gifts/search") { call ->
        val request = call.body?.jsonObject ?: JsonObject(emptyMap())
        val groups = ((request["basic_filters"] as? JsonObject)?.get("group_id") as? JsonObject)?.get("values")
            ?.jsonArray?.mapNotNull { it.jsonPrimitive.intOrNull }.orEmpty()
        val search = request.text("search")?.trim().orEmpty()
        val page = request.int("page_number")?.coerceAtLeast(1) ?: 1
        val size = request.int("page_size")?.coerceAtLeast(1) ?: 20
        // Values holding only null filter no group out.
        val found = rows("gifts")
            .filter { groups.isEmpty() || (it["group"] as? JsonObject)?.int("id") in groups }
            .filter { it.text("name").orEmpty().contains(search) }
        buildJsonObject { put("gifts", JsonArray(found.page(page, size))) }
    }
    route("GET", "blog/categories") {
        buildJsonObject { put("categories", JsonArray(rows("blog_categories"))) }
    }
    route("GET", "blog/posts") { call ->
        val ids = call.query["category_ids"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()
        val posts = rows("blog_posts").filter { post -> ids.isEmpty() || post.ids("category_ids").any { it in ids } }
            .sortedByDescending { it.int("id") }
        buildJsonObject { put("posts", JsonArray(posts.map { JsonObject(it - setOf("content", "category_ids")) })) }
    }
    route("GET", "blog/posts/{id}") { call ->
        val post = rows("blog_posts").firstOrNull { it.int("id").toString() == call.params[0] }
            ?: throw ShopServer.Refusal(404, "مطلب یافت نشد")
        val categoryIds = post.ids("category_ids")
        // Related posts share a category with the post.
        val related = rows("blog_posts").filter { other -> other.int("id") != post.int("id") && other.ids("category_ids").any { it in categoryIds } }
        buildJsonObject {
            put("post", JsonObject(post - "category_ids" + mapOf(
                "categories" to JsonArray(rows("blog_categories").filter { it.int("id") in categoryIds }),
                "related_posts" to JsonArray(related.map { JsonObject(it - setOf("content", "category_ids")) }),
            )))
        }
    }
    route("GET", "notifications") { call ->
        val userId = loggedInUser(call.token).int("id")
        val mine = rows("notifications").filter { it.int("user_id") == null || it.int("user_id") == userId }
            .sortedByDescending { it.int("id") }
        buildJsonObject { put("notifications", JsonArray(mine.map { JsonObject(it - "user_id") })) }
    }
}

internal fun ShopServer.products(): List<JsonObject> = (rows("products") + rows("content_products")).distinctBy { it.int("id") }

private fun ShopServer.markets(): List<JsonObject> =
    products().mapNotNull { it["market"] as? JsonObject }.filter { it.int("id") != null }.distinctBy { it.int("id") }

/** The ids of the logged-in user's favourite "products" or "markets"; none for a guest. */
internal fun ShopServer.favoriteIds(token: String?, kind: String): List<Int> =
    token?.let { runCatching { favoritesOf(loggedInUser(it).text("mobile")!!).ids(kind) }.getOrNull() }.orEmpty()

/** Adds [id] to the logged-in user's favourite [kind] ("products" or "markets"), or takes it out. */
private fun ShopServer.toggleFavorite(token: String?, kind: String, id: Int): JsonObject {
    val mobile = loggedInUser(token).text("mobile")!!
    val favorites = favoritesOf(mobile)
    val before = favorites.ids(kind)
    val after = if (id in before) before - id else before + id
    data["favorites"] = JsonObject(table("favorites") + (mobile to JsonObject(favorites + (kind to JsonArray(after.map { JsonPrimitive(it) })))))
    return buildJsonObject { put("is_favorite", id in after) }
}

/** The favourites of the user with [mobile]: "products" and "markets", lists of ids. */
private fun ShopServer.favoritesOf(mobile: String): JsonObject =
    data["favorites"]?.jsonObject?.get(mobile)?.jsonObject ?: JsonObject(emptyMap())

private fun summary(product: JsonObject, favoriteIds: List<Int>) = JsonObject(product.filterKeys { it in SUMMARY_KEYS }).bookmarked(favoriteIds)

private fun JsonObject.ids(key: String): List<Int> = (get(key) as? JsonArray).orEmpty().mapNotNull { it.jsonPrimitive.intOrNull }
