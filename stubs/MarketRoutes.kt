// Stands in for the shop server's market endpoints: the markets ("markets", each with its kind of
// market, position, score and whether it is featured), those selling what a product search
// selects (nearest first from a point given, each with the user's bookmark flag), those near a
// point, one market with its products (the "products" whose market it is) and its comments
// ("market_comments", new ones kept).
package co.brivedex.imis.stubs

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** How far from the point a market counts as near, in metres. */
private const val NEARBY_METRES = 15_000

internal fun ShopServer.marketRoutes() {
    route("GET", "markets") { call ->
        val specialOnly = call.query["special"] == "1"
        JsonArray(rows("markets").filter { !specialOnly || it.int("special") == 1 }.map { marketAnswer(it) })
    }
    route("POST", "markets/search") { call ->
        // The markets of the products the body selects, as the product search filters them.
        val selling = matching(call.body as? JsonObject ?: JsonObject(emptyMap())).mapNotNull { (it["market"] as? JsonObject)?.int("id") }
        val lat = call.query["lat"]?.toDoubleOrNull()
        val lng = call.query["lng"]?.toDoubleOrNull()
        val favoriteIds = favoriteIds(call.token, "markets")
        val found = rows("markets").filter { it.int("id") in selling }.map { market ->
            val metres = if (lat == null || lng == null) null else metresBetween(lat, lng, market.double("lat") ?: 0.0, market.double("lng") ?: 0.0)
            JsonObject(marketAnswer(market).bookmarked(favoriteIds) + ("distance" to JsonPrimitive(metres)))
        }
        JsonArray(found.sortedBy { it.int("distance") ?: 0 })
    }
    route("GET", "markets/nearby") { call ->
        val lat = call.query["lat"]?.toDoubleOrNull()
        val lng = call.query["lng"]?.toDoubleOrNull()
        if (lat == null || lng == null) throw ShopServer.Refusal(422, "موقعیت معتبر نیست")
        // Nearest first; the kinds of market in the order of their nearest market.
        val near = rows("markets").mapNotNull { market ->
            val metres = metresBetween(lat, lng, market.double("lat") ?: return@mapNotNull null, market.double("lng") ?: return@mapNotNull null)
            (market to metres).takeIf { metres <= NEARBY_METRES }
        }.sortedBy { it.second }
        JsonArray(near.groupBy { (it.first["group"] as? JsonObject)?.int("id") }.map { (_, markets) ->
            val group = markets.first().first["group"] as? JsonObject
            buildJsonObject {
                put("id", group?.int("id"))
                put("title", group?.text("title"))
                put("markets", JsonArray(markets.map { (market, metres) -> JsonObject(marketAnswer(market) + ("distance" to JsonPrimitive(metres))) }))
            }
        })
    }
    route("GET", "markets/{id}") { call ->
        val market = marketOrRefuse(call.params[0])
        val products = rows("products").filter { (it["market"] as? JsonObject)?.int("id") == market.int("id") }
        JsonObject(marketAnswer(market) + ("products" to JsonArray(products.map(::summary))))
    }
    route("GET", "markets/{id}/comments") { call ->
        val id = marketOrRefuse(call.params[0]).int("id")
        JsonArray(rows("market_comments").filter { it.int("market_id") == id }.sortedByDescending { it.int("id") })
    }
    route("POST", "markets/{id}/comments") { call ->
        val user = loggedInUser(call.token)
        val id = marketOrRefuse(call.params[0]).int("id")
        val text = call.body.text("text")?.trim()
        if (text.isNullOrEmpty()) throw ShopServer.Refusal(422, "متن نظر را بنویسید")
        val rate = call.body.int("rate") ?: 5
        data["market_comments"] = JsonArray(rows("market_comments") + buildJsonObject {
            put("id", nextId("market_comments"))
            put("market_id", id)
            put("user_name", listOfNotNull(user.text("first_name"), user.text("last_name")).joinToString(" ").ifBlank { null })
            put("text", text)
            put("rate", rate.coerceIn(1, 5))
        })
        JsonNull
    }
}

/** The market as the app sees it: without its featured flag, with the count of its comments. */
private fun ShopServer.marketAnswer(market: JsonObject): JsonObject = JsonObject(
    market - setOf("special", "group") + ("comments_count" to JsonPrimitive(rows("market_comments").count { it.int("market_id") == market.int("id") })),
)

private fun ShopServer.marketOrRefuse(id: String): JsonObject =
    rows("markets").firstOrNull { it.int("id") == id.toIntOrNull() } ?: throw ShopServer.Refusal(404, "فروشگاه یافت نشد")

/** The great-circle distance, in whole metres. */
private fun metresBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
    val (p1, p2) = Math.toRadians(lat1) to Math.toRadians(lat2)
    val a = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
    return (2 * 6_371_000 * asin(sqrt(a))).roundToInt()
}
