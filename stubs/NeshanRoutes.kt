// Stands in for Neshan's reverse-geocoding web service (GET v5/reverse on api.neshan.org), which
// cannot be had here: the address of the nearest of the seed's "places", answered as Neshan answers
// (outside the shop's envelope). The app reaches it through the imis.neshanBaseUrl setting.
package co.brivedex.imis.stubs

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun ShopServer.neshanRoutes() {
    route("GET", "v5/reverse") { call ->
        val lat = call.query["lat"]?.toDoubleOrNull() ?: throw ShopServer.Refusal(422, "lat")
        val lng = call.query["lng"]?.toDoubleOrNull() ?: throw ShopServer.Refusal(422, "lng")
        // Picks the seed place nearest by squared degree differences, where Neshan looks the point
        // up in its own map data.
        val place = rows("places").minByOrNull { place ->
            val dLat = (place.double("lat") ?: 0.0) - lat
            val dLng = (place.double("lng") ?: 0.0) - lng
            dLat * dLat + dLng * dLng
        }
        val answer = buildJsonObject {
            put("status", "OK")
            put("formatted_address", place?.get("formatted_address")?.jsonPrimitive?.content.orEmpty())
        }
        ShopServer.Raw(answer)
    }
}
