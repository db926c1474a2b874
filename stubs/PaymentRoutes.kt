// Stands in for the shop server's checkout and payment endpoints and, for orders, the bank gateway
// (an outside service): emptying the user's cart ("carts"), the cart's totals with the config's
// sending method cost and extra invoice cost and a discount code ("discount_codes"; one may be
// suggested for auto-apply), saving the cart as an order (into "orders", in their shape), paying it
// (online through a gateway in "order_payments", from the wallet, or at delivery) and verifying the
// payment. The gateway's page is played by [orderGatewayReturn].
package co.brivedex.imis.stubs

import co.brivedex.imis.core.common.time.ShamsiDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

private const val ORDER_GATEWAY = "https://gateway.example/order/"
private const val ONLINE = 49
private const val WALLET = 50

/** The cart's totals for the choices in a request; a code that is unknown or does not apply is refused. */
private class Totals(val lines: List<JsonObject>, val itemsTotal: Long, val discount: Long, val code: JsonObject?, val method: JsonObject?, val additional: Long) {
    val delivery = method.long("price") ?: 0L
    val payable = itemsTotal - discount + delivery + additional
}

internal fun ShopServer.paymentRoutes() {
    route("DELETE", "cart") { call ->
        val mobile = loggedInUser(call.token).text("mobile")!!
        data["carts"] = JsonObject(table("carts") + (mobile to JsonArray(emptyList())))
        cartAnswer(mobile)
    }
    route("POST", "cart/totals") { call ->
        val totals = totals(loggedInUser(call.token), call.body)
        // The code in use is named as the suggestion, else the one the shop suggests.
        val suggested = totals.code ?: rows("discount_codes").firstOrNull { it.int("suggested") == 1 && totals.itemsTotal >= (it.long("min_total") ?: 0L) }
        buildJsonObject {
            put("items_total", totals.itemsTotal)
            put("discount", totals.discount)
            put("delivery_cost", totals.delivery)
            put("additional_cost", totals.additional)
            put("payable", totals.payable)
            put("suggested_discount_code", suggested.text("code"))
            put("suggested_discount_title", suggested.text("title"))
            put("suggested_discount_auto_apply", suggested?.int("auto_apply") ?: 0)
        }
    }
    route("POST", "orders") { call ->
        val user = loggedInUser(call.token)
        val address = rows("addresses").firstOrNull { it.int("id") == call.body.int("address_id") && it.text("mobile") == user.text("mobile") }
            ?: throw ShopServer.Refusal(422, "آدرس تحویل را انتخاب کنید")
        val totals = totals(user, call.body)
        val method = totals.method ?: throw ShopServer.Refusal(422, "روش ارسال را انتخاب کنید")
        val id = nextId("orders")
        // The market of its products, with its position for the tracking map.
        val marketId = totals.lines.firstNotNullOfOrNull { (product(it.int("product_id")!!)?.get("market") as? JsonObject).int("id") }
        val market = rows("markets").firstOrNull { it.int("id") == marketId }
        val (y, m, d) = ShamsiDate.today()
        data["orders"] = JsonArray(rows("orders") + buildJsonObject {
            put("id", id)
            put("user_id", user.int("id"))
            put("code", "IM-$id")
            put("order_status_id", 2)
            put("created_at", "%04d/%02d/%02d".format(y, m, d))
            put("address", address.text("full_address"))
            put("address_lat", address["lat"] ?: JsonNull)
            put("address_lng", address["lng"] ?: JsonNull)
            put("sending_method_title", method.text("title"))
            put("delivery_time", call.body.text("delivery_time"))
            put("user_description", call.body.text("description"))
            put("items", JsonArray(totals.lines.map { line ->
                buildJsonObject {
                    put("product_id", line.int("product_id"))
                    put("title", line.text("name"))
                    put("variety_attribute_value", line.text("variety_title"))
                    put("count", line.int("count"))
                    put("final_price", line.long("final_price") ?: 0L)
                    put("unit", (product(line.int("product_id")!!)?.get("count_unit") as? JsonObject).text("title"))
                }
            }))
            // The config's extra invoice cost is not the order's: the order detail shows it in its own row.
            put("loading_cost", 0)
            put("delivery_cost", totals.delivery)
            put("tax", 0)
            put("total_discount", totals.discount)
            put("payable", totals.payable)
            put("paid", false)
            put("market_title", market.text("title"))
            put("market_lat", market?.get("lat") ?: JsonNull)
            put("market_lng", market?.get("lng") ?: JsonNull)
        })
        buildJsonObject { put("order_ids", JsonArray(listOf(JsonPrimitive(id)))) }
    }
    route("POST", "orders/pay") { call ->
        val user = loggedInUser(call.token)
        val ids = call.body?.jsonObject?.get("order_ids")?.jsonArray.orEmpty().mapNotNull { it.jsonPrimitive.intOrNull }
        val orders = rows("orders").filter { it.int("id") in ids && it.int("user_id") == user.int("id") }
        if (orders.isEmpty() || orders.size != ids.size) throw ShopServer.Refusal(404, "سفارش یافت نشد")
        val payType = call.body.int("pay_type")
        val method = data["config"]?.jsonObject?.get("payment_methods")?.jsonObject.orEmpty().values.map { it.jsonObject }
            .firstOrNull { it.int("id") == payType && it.int("status") == 1 } ?: throw ShopServer.Refusal(422, "روش پرداخت معتبر نیست")
        val payable = orders.sumOf { it.long("payable") ?: 0L }
        var bankUrl: String? = null
        when (payType) {
            ONLINE -> {
                val bank = rows("banks").firstOrNull { it.text("unique_code") == call.body.text("unique_code") }
                    ?: throw ShopServer.Refusal(422, "درگاه پرداخت معتبر نیست")
                val callback = call.body.text("callback_url") ?: throw ShopServer.Refusal(422, "آدرس بازگشت از درگاه لازم است")
                val id = nextId("order_payments")
                data["order_payments"] = JsonArray(rows("order_payments") + buildJsonObject {
                    put("id", id)
                    put("order_ids", JsonArray(ids.map(::JsonPrimitive)))
                    put("bank", bank.text("title"))
                    put("amount", payable)
                    put("callback_url", callback)
                    put("status", "pending")
                })
                bankUrl = "$ORDER_GATEWAY$id"
            }
            WALLET -> {
                val transactions = rows("wallet_transactions")
                if (transactions.filter { it.int("user_id") == user.int("id") }.sumOf { it.long("amount") ?: 0L } < payable) {
                    throw ShopServer.Refusal(422, "موجودی کیف پول کافی نیست")
                }
                data["wallet_transactions"] = JsonArray(transactions + buildJsonObject {
                    put("id", nextId("wallet_transactions"))
                    put("user_id", user.int("id"))
                    put("amount", -payable)
                    put("description", "خرید سفارش ${orders.joinToString("، ") { it.text("code").orEmpty() }}")
                })
            }
        }
        update("orders", ids) { JsonObject(it + ("payment_method" to JsonPrimitive(method.text("title"))) + ("paid" to JsonPrimitive(payType == WALLET))) }
        buildJsonObject { put("bank_url", bankUrl) }
    }
    route("GET", "orders/payment-result") { call ->
        val user = loggedInUser(call.token)
        val orderId = call.query["order_id"]?.toIntOrNull()
        rows("orders").firstOrNull { it.int("id") == orderId && it.int("user_id") == user.int("id") } ?: throw ShopServer.Refusal(404, "سفارش یافت نشد")
        val payment = rows("order_payments").lastOrNull { p -> p["order_ids"]?.jsonArray.orEmpty().any { it.jsonPrimitive.intOrNull == orderId } }
            ?: throw ShopServer.Refusal(404, "پرداختی برای این سفارش یافت نشد")
        val paid = payment.text("status") == "paid"
        buildJsonObject {
            put("is_success", if (paid) 1 else 0)
            put("message", if (paid) "پرداخت سفارش با موفقیت انجام شد" else "پرداخت توسط کاربر لغو شد")
            put("tracking_code", if (paid) "${800000 + payment.int("id")!!}" else null)
        }
    }
}

/**
 * The user at the gateway's page [bankUrl] pays ([paid]) or gives up. Returns the address the
 * gateway sends the user back to: the payment's callback with the order ids and the status (OK or
 * NOK). A payment is settled once; a paid one marks its orders paid.
 */
fun ShopServer.orderGatewayReturn(bankUrl: String, paid: Boolean): String {
    val id = bankUrl.removePrefix(ORDER_GATEWAY).toInt()
    val payment = rows("order_payments").first { it.int("id") == id }
    check(payment.text("status") == "pending") { "payment $id is settled" }
    update("order_payments", listOf(id)) { JsonObject(it + ("status" to JsonPrimitive(if (paid) "paid" else "failed"))) }
    val ids = payment["order_ids"]!!.jsonArray.map { it.jsonPrimitive.intOrNull!! }
    if (paid) update("orders", ids) { JsonObject(it + ("paid" to JsonPrimitive(true)) + ("tracking_code" to JsonPrimitive("${800000 + id}"))) }
    return "${payment.text("callback_url")}?orderIds=${ids.joinToString(",")}&status=${if (paid) "OK" else "NOK"}"
}

private fun ShopServer.totals(user: JsonObject, body: JsonElement?): Totals {
    val lines = cartAnswer(user.text("mobile")!!).map { it.jsonObject }
    if (lines.isEmpty()) throw ShopServer.Refusal(422, "سبد خرید خالی است")
    val itemsTotal = lines.sumOf { (it.long("final_price") ?: 0L) * (it.int("count") ?: 0) }
    val code = body.text("discount_code")?.trim()?.takeIf { it.isNotEmpty() }
    val discount = code?.let { c ->
        val row = rows("discount_codes").firstOrNull { it.text("code").equals(c, ignoreCase = true) }
            ?: throw ShopServer.Refusal(422, "کد تخفیف «$c» معتبر نیست")
        if (itemsTotal < (row.long("min_total") ?: 0L)) throw ShopServer.Refusal(422, "این کد تخفیف برای این مبلغ خرید نیست")
        row
    }
    val amount = discount?.let { row ->
        val percent = row.long("percent") ?: 0L
        if (percent > 0) (itemsTotal * percent / 100).let { off -> row.long("max_amount")?.takeIf { it > 0 }?.coerceAtMost(off) ?: off } else row.long("amount") ?: 0L
    } ?: 0L
    val config = data["config"]?.jsonObject
    val methods = runCatching { Json.parseToJsonElement(config.text("sending_method").orEmpty()).jsonArray.map { it.jsonObject } }.getOrDefault(emptyList())
    val method = methods.firstOrNull { it.int("id") == body.int("sending_method_id") }
    val extra = config?.get("additional_invoice_cost")?.jsonObject
    return Totals(lines, itemsTotal, amount.coerceAtMost(itemsTotal), discount, method, if (extra?.int("is_active") == 1) extra.long("amount") ?: 0L else 0L)
}
