// Stands in for the shop server's home feed and club barcode endpoints: the home sections come
// from the seed's "home_sections" data set, and club codes from "club_codes" (each credited once).
package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

/**
 * Home sections are kept with their data and query as JSON and sent, like the server does, with
 * data_json and query_json as JSON text, active sections only, in their "order"; a product row's
 * products carry the calling user's bookmark flag.
 */
internal fun ShopServer.homeRoutes() {
    route("GET", "home/sections") { call ->
        val favoriteIds = favoriteIds(call.token, "products")
        val sections = rows("home_sections")
            .filter { it.int("status") != 0 }
            .sortedBy { it.int("order") ?: Int.MAX_VALUE }
        JsonArray(sections.map { section ->
            val productRow = section.text("item_category")?.endsWith("products") == true
            JsonObject(section.filterKeys { it != "status" && it != "order" }.mapValues { (key, value) ->
                val data = if (productRow && key == "data_json" && value is JsonArray) JsonArray(value.map { (it as? JsonObject)?.bookmarked(favoriteIds) ?: it }) else value
                if ((key == "data_json" || key == "query_json") && data !is JsonNull) JsonPrimitive(data.toString()) else data
            })
        })
    }
    route("POST", "club/barcode") { call ->
        if (call.token == null) throw ShopServer.Refusal(401, "برای ثبت بارکد وارد حساب خود شوید")
        val code = call.body.text("code")?.trim().orEmpty()
        val codes = rows("club_codes")
        val found = codes.firstOrNull { it.text("code") == code }
            ?: throw ShopServer.Refusal(404, "این بارکد در باشگاه مشتریان ثبت نشده است")
        if (found.int("used") == 1) throw ShopServer.Refusal(409, "این بارکد قبلاً ثبت شده است")
        data["club_codes"] = JsonArray(codes.map {
            if (it === found) JsonObject(it + ("used" to JsonPrimitive(1))) else it
        })
        buildJsonObject { put("credit", JsonPrimitive(found.getValue("credit").jsonPrimitive.int)) }
    }
}
