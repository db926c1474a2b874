// Stands in for the shop server's wallet endpoints and for the bank gateway, an outside service:
// each user's wallet ("wallet_transactions", by user id; the balance is their sum), the gateways
// ("banks") and the charges ("wallet_charges", kept). The gateway's page is played by
// [gatewayReturn]: the user pays there, or not, and is sent back to the app with the outcome; a
// paid charge is credited to the wallet.
package co.brivedex.imis.stubs

import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val GATEWAY = "https://gateway.example/pay/"

internal fun ShopServer.walletRoutes() {
    route("GET", "wallet") { call ->
        val userId = loggedInUser(call.token).int("id")
        val mine = rows("wallet_transactions").filter { it.int("user_id") == userId }
        buildJsonObject {
            put("balance", mine.sumOf { it.long("amount") ?: 0L })
            put("transactions", JsonArray(mine.sortedByDescending { it.int("id") }.map { JsonObject(it - "user_id") }))
        }
    }
    route("GET", "banks") { buildJsonObject { put("banks", JsonArray(rows("banks"))) } }
    route("POST", "wallet/charge") { call ->
        val userId = loggedInUser(call.token).int("id")
        val body = call.body as? JsonObject ?: JsonObject(emptyMap())
        val amount = body.long("amount") ?: 0L
        if (amount <= 0L) throw ShopServer.Refusal(422, "مبلغ شارژ معتبر نیست")
        val bank = rows("banks").firstOrNull { it.text("unique_code") == body.text("unique_code") }
            ?: throw ShopServer.Refusal(422, "درگاه پرداخت معتبر نیست")
        val callback = body.text("callback_url") ?: throw ShopServer.Refusal(422, "آدرس بازگشت از درگاه لازم است")
        val id = nextId("wallet_charges")
        data["wallet_charges"] = JsonArray(rows("wallet_charges") + buildJsonObject {
            put("id", id)
            put("user_id", userId)
            put("amount", amount)
            put("bank", bank.text("title"))
            put("callback_url", callback)
            put("status", "pending")
        })
        buildJsonObject { put("bank_url", "$GATEWAY$id") }
    }
}

/**
 * The user at the gateway's page [bankUrl] pays ([paid]) or gives up. Returns the address the
 * gateway sends the user back to: the charge's callback with success (1 or 0) and a message. A
 * charge is settled once; a paid one is credited to the user's wallet.
 */
fun ShopServer.gatewayReturn(bankUrl: String, paid: Boolean): String {
    val id = bankUrl.removePrefix(GATEWAY).toInt()
    val charge = rows("wallet_charges").first { it.int("id") == id }
    check(charge.text("status") == "pending") { "charge $id is settled" }
    update("wallet_charges", listOf(id)) { JsonObject(it + ("status" to JsonPrimitive(if (paid) "paid" else "failed"))) }
    if (paid) {
        data["wallet_transactions"] = JsonArray(rows("wallet_transactions") + buildJsonObject {
            put("id", nextId("wallet_transactions"))
            put("user_id", charge.int("user_id"))
            put("amount", charge.long("amount"))
            put("description", "افزایش موجودی از ${charge.text("bank")}")
        })
    }
    val message = if (paid) "پرداخت با موفقیت انجام شد. کد پیگیری: ${700000 + id}" else "پرداخت توسط کاربر لغو شد"
    return "${charge.text("callback_url")}?success=${if (paid) 1 else 0}&message=${URLEncoder.encode(message, Charsets.UTF_8).replace("+", "%20")}"
}
