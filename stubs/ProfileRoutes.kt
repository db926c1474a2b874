// Stands in for the shop server's profile and address endpoints: the logged-in user's profile
// (with the names of their province and city, their groups from "user_groups" and their referral
// code from "referrals"), a new profile photo (kept in "user_photos"), and the user's addresses
// ("addresses", each with its owner's mobile and a city; answered with the province and city
// names), added, changed and deleted in memory. The profile's fields change through AuthRoutes.kt's
// user/update.
package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun ShopServer.profileRoutes() {
    route("GET", "user/profile") { call -> profileOf(loggedInUser(call.token)) }
    route("POST", "user/photo") { call ->
        val user = loggedInUser(call.token)
        val photo = call.form["photo"]?.takeIf { it.isNotEmpty() } ?: throw ShopServer.Refusal(422, "عکسی فرستاده نشد")
        val id = user.text("id").orEmpty()
        val photos = table("user_photos")
        data["user_photos"] = JsonObject(photos + (id to JsonPrimitive(photo)))
        // A new name for each photo, as a media server gives, so that no cache shows the old one.
        val url = "https://shop.example/imis/media/users/$id-${photos.size + 1}.jpg"
        profileOf(JsonObject(user + ("image_url" to JsonPrimitive(url))).also(::saveUser))
    }
    route("GET", "user/addresses") { call ->
        val mobile = loggedInUser(call.token).text("mobile")
        JsonArray(rows("addresses").filter { it.text("mobile") == mobile }.map(::addressAnswer))
    }
    route("POST", "user/addresses") { call ->
        saveAddress(addressFrom(call, nextId("addresses")))
        JsonNull
    }
    route("PUT", "user/addresses/{id}") { call ->
        ownAddress(call)
        saveAddress(addressFrom(call, call.params[0].toInt()))
        JsonNull
    }
    route("DELETE", "user/addresses/{id}") { call ->
        val address = ownAddress(call)
        data["addresses"] = JsonArray(rows("addresses") - address)
        JsonNull
    }
}

/** The user as the profile shows them: with region names, groups and referral code. */
internal fun ShopServer.profileOf(user: JsonObject): JsonObject {
    val mobile = user.text("mobile")
    val groups = data["user_groups"]?.jsonArray.orEmpty().map { it.jsonObject }
        .filter { group -> group["members"]?.jsonArray.orEmpty().any { it.jsonPrimitive.content == mobile } }
        .map { JsonObject(mapOf("name" to it.getValue("name"))) }
    val extra = listOfNotNull(
        regionTitle("provinces", user.text("province_id"))?.let { "province_name" to it },
        regionTitle("cities", user.text("city_id"))?.let { "city_name" to it },
        data["referrals"]?.jsonObject?.get(mobile)?.jsonObject?.get("code")?.let { "referral_code" to it },
        "user_groups" to JsonArray(groups),
    )
    return JsonObject(user + extra)
}

private fun ShopServer.regionTitle(kind: String, id: String?): JsonElement? =
    regions(kind).firstOrNull { it.text("id") == id }?.get("title")

private fun ShopServer.saveAddress(address: JsonObject) {
    data["addresses"] = JsonArray(rows("addresses").filter { it["id"] != address["id"] } + address)
}

/** The address with the call's id, when the logged-in user owns it; else refused with 404. */
private fun ShopServer.ownAddress(call: ShopServer.Call): JsonObject {
    val mobile = loggedInUser(call.token).text("mobile")
    return rows("addresses").firstOrNull { it.text("id") == call.params[0] && it.text("mobile") == mobile }
        ?: throw ShopServer.Refusal(404, "آدرس یافت نشد")
}

/** The address the call's body describes, checked as the server checks it. */
private fun ShopServer.addressFrom(call: ShopServer.Call, id: Int): JsonObject {
    val user = loggedInUser(call.token)
    val body = call.body as? JsonObject ?: throw ShopServer.Refusal(422, "اطلاعات آدرس فرستاده نشد")
    if (body.text("title").isNullOrBlank()) throw ShopServer.Refusal(422, "عنوان آدرس را وارد کنید")
    if (body.text("full_address").isNullOrBlank()) throw ShopServer.Refusal(422, "آدرس کامل را وارد کنید")
    if (!Regex("09\\d{9}").matches(body.text("receiver_mobile").orEmpty())) throw ShopServer.Refusal(422, "شماره موبایل معتبر نیست")
    if (regionTitle("cities", body.text("city_id")) == null) throw ShopServer.Refusal(422, "شهر معتبر نیست")
    val receiverName = listOfNotNull(user.text("first_name"), user.text("last_name")).joinToString(" ")
    return JsonObject(
        mapOf("id" to JsonPrimitive(id), "mobile" to user.getValue("mobile"), "receiver_name" to JsonPrimitive(receiverName)) +
            body.filterKeys { it in setOf("title", "receiver_mobile", "city_id", "full_address", "postal_code", "lat", "lng") },
    )
}

/** An address with its province and city names, as the app reads it. */
private fun ShopServer.addressAnswer(address: JsonObject): JsonObject {
    val city = regions("cities").firstOrNull { it.text("id") == address.text("city_id") }
    val province = city?.let { regionTitle("provinces", it.text("province_id")) }
    return JsonObject(address + listOfNotNull(city?.get("title")?.let { "city" to it }, province?.let { "province" to it }))
}
