// Stands in for the shop server's login endpoints: the SMS code (kept here, not sent: a test reads
// it with lastOtpSentTo, as a user reads the SMS), its check, which hands out the session tokens,
// registration of the user's details (also the profile's changes, answered with the profile as
// ProfileRoutes.kt gives it), the region lists and the user's push id.
package co.brivedex.imis.stubs

import java.time.Instant
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The last code sent to [mobile] and not yet used; null when none is waiting. */
fun ShopServer.lastOtpSentTo(mobile: String): String? = table("otps")[mobile]?.jsonPrimitive?.contentOrNull

/** The stored user with [mobile], as the server keeps it; null when there is none. */
fun ShopServer.userWithMobile(mobile: String): JsonObject? = rows("users").firstOrNull { it.text("mobile") == mobile }

internal fun ShopServer.authRoutes() {
    route("POST", "auth/send-otp") { call ->
        val mobile = call.body.text("mobile")
        if (mobile == null || !Regex("09\\d{9}").matches(mobile)) throw ShopServer.Refusal(422, "شماره موبایل معتبر نیست")
        val code = Random.nextInt(10000, 100000).toString()
        data["otps"] = JsonObject(table("otps") + (mobile to JsonPrimitive(code)))
        buildJsonObject {
            put("otp_length", code.length)
            put("expires_at", Instant.now().plusSeconds(120).toString())
            put("resend_after_seconds", 120)
            // A number counts as new until its user has sent their details (authenticated = 1).
            put("new_user", if (userWithMobile(mobile)?.text("authenticated") == "1") 0 else 1)
        }
    }
    route("POST", "auth/verify-otp") { call ->
        val mobile = call.body.text("mobile").orEmpty()
        val otp = call.body.text("otp")
        if (otp == null || lastOtpSentTo(mobile) != otp) throw ShopServer.Refusal(422, "کد تأیید نادرست است")
        data["otps"] = JsonObject(table("otps") - mobile)
        val user = userWithMobile(mobile)
            ?: JsonObject(mapOf("id" to JsonPrimitive(nextId("users")), "mobile" to JsonPrimitive(mobile), "authenticated" to JsonPrimitive(0)))
        val pushId = call.body.text("push_id")?.takeIf { it.isNotBlank() }
        saveUser(if (pushId == null) user else JsonObject(user + ("push_id" to JsonPrimitive(pushId))))
        val token = UUID.randomUUID().toString()
        data["sessions"] = JsonObject(table("sessions") + (token to JsonPrimitive(mobile)))
        buildJsonObject {
            put("token", token)
            put("refresh_token", UUID.randomUUID().toString())
        }
    }
    route("POST", "user/update") { call ->
        val user = loggedInUser(call.token)
        val fields = call.form.mapValues { (key, value) ->
            if (key.endsWith("_id")) JsonPrimitive(value.toInt()) else JsonPrimitive(value)
        }
        profileOf(JsonObject(user + fields).also(::saveUser))
    }
    route("POST", "user/push-token") { call ->
        val user = loggedInUser(call.token)
        saveUser(JsonObject(user + ("push_id" to JsonPrimitive(call.body.text("push_id")))))
        JsonNull
    }
    route("GET", "regions/countries") {
        buildJsonObject { put("countries", JsonArray(regions("countries"))) }
    }
    route("GET", "regions/provinces") { call ->
        buildJsonObject { put("provinces", JsonArray(regions("provinces").filter { it.text("country_id") == call.query["country_id"] })) }
    }
    route("GET", "regions/cities") { call ->
        buildJsonObject { put("cities", JsonArray(regions("cities").filter { it.text("province_id") == call.query["province_id"] })) }
    }
}

internal fun ShopServer.saveUser(user: JsonObject) {
    data["users"] = JsonArray(rows("users").filter { it["id"] != user["id"] } + user)
}

/** The user whose session [token] is; an unknown or missing token is refused with 401. */
internal fun ShopServer.loggedInUser(token: String?): JsonObject =
    token?.let { table("sessions")[it]?.jsonPrimitive?.contentOrNull }?.let(::userWithMobile)
        ?: throw ShopServer.Refusal(401, "ابتدا وارد حساب کاربری شوید")

internal fun ShopServer.regions(kind: String): List<JsonObject> =
    data.getValue("regions").jsonObject.getValue(kind).jsonArray.map { it.jsonObject }
