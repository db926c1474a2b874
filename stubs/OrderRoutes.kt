// Stands in for the shop server's order endpoints: the logged-in user's orders from the seed's
// "orders" (with status names from "order_statuses"), filtered, searched and paged; one order;
// cancellation, which changes the order's status; and the invoice, a small PDF written here.
package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Status ids an order may still be cancelled in: confirmed, registered, shipping. */
private val CANCELLABLE = setOf(1, 2, 3)
private const val CANCELLED = 5

internal fun ShopServer.orderRoutes() {
    route("POST", "shop/orders/list") { call ->
        val filters = call.body?.jsonObject?.get("basicFilters") as? JsonObject
        val statuses = (filters?.get("statusFilter") as? JsonObject)?.get("status")?.jsonArray?.map { it.jsonPrimitive.intOrNull }
        val search = filters?.text("search")?.trim().orEmpty()
        val page = call.body.int("pageIndex")?.coerceAtLeast(1) ?: 1
        val size = call.body.int("pageSize")?.coerceAtLeast(1) ?: 10
        val found = ordersOf(call.token)
            .filter { statuses == null || it.int("order_status_id") in statuses }
            .filter { order ->
                search.isEmpty() || order.text("code").orEmpty().contains(search) ||
                    order["items"]?.jsonArray.orEmpty().any { it.text("title").orEmpty().contains(search) }
            }
            .sortedByDescending { it.int("id") }
        buildJsonObject {
            put("orders", JsonArray(found.page(page, size).map { answerOf(it) }))
            put("total_count", found.size)
            put("total_payable_price", found.sumOf { it.long("payable") ?: 0L })
            put("total_discount", found.sumOf { it.long("total_discount") ?: 0L })
        }
    }
    route("GET", "shop/orders/{id}/view") { call ->
        buildJsonObject { put("order", answerOf(orderOf(call.token, call.params[0]))) }
    }
    route("GET", "shop/orders/statuses") {
        buildJsonObject { put("statuses", data["order_statuses"] ?: JsonArray(emptyList())) }
    }
    route("POST", "shop/orders/order-cancellation") { call ->
        val order = orderOf(call.token, call.body.int("orderid")?.toString().orEmpty())
        if (order.int("order_status_id") !in CANCELLABLE) throw ShopServer.Refusal(422, "این سفارش دیگر قابل لغو نیست")
        update("orders", listOfNotNull(order.int("id"))) { JsonObject(it + ("order_status_id" to JsonPrimitive(CANCELLED))) }
        // The server tells the user, in the envelope's messages, that the order is cancelled.
        envelope(success = true, message = "سفارش ${order.text("code")} لغو شد")
    }
    route("GET", "shop/orders/{order_id}/invoice/pdf") { call ->
        val order = ordersOf(call.token).firstOrNull { it.int("id").toString() == call.params[0] }
        // An order without an invoice is answered, as the server does, with a JSON error.
        order?.let { ShopServer.Raw("application/pdf", invoicePdf(it)) }
            ?: envelope(success = false, message = "فاکتوری برای این سفارش یافت نشد")
    }
}

/** The orders of the user whose session [token] is; an unknown or missing token is refused. */
private fun ShopServer.ordersOf(token: String?): List<JsonObject> {
    val user = loggedInUser(token)
    return rows("orders").filter { it.int("user_id") == user.int("id") }
}

private fun ShopServer.orderOf(token: String?, id: String): JsonObject =
    ordersOf(token).firstOrNull { it.int("id").toString() == id } ?: throw ShopServer.Refusal(404, "سفارش یافت نشد")

/** An order as the app gets it: without its owner, with the name of its status. */
private fun ShopServer.answerOf(order: JsonObject): JsonObject {
    val status = rows("order_statuses").firstOrNull { it.int("id") == order.int("order_status_id") }
    return JsonObject(order - "user_id" + ("status" to JsonPrimitive(status?.text("title"))))
}

/** A whole answer in the envelope, sent as it is so that it carries a message on success too. */
private fun envelope(success: Boolean, message: String) = ShopServer.Raw(
    buildJsonObject {
        put("success", if (success) 1 else 0)
        put("status", if (success) 200 else 404)
        put("message", message)
        put("user_message", message)
        put("results", JsonNull)
    },
)

/** A one-page PDF (Helvetica, so ASCII only): the order's code, its lines and its payable. */
private fun invoicePdf(order: JsonObject): ByteArray {
    val lines = listOf("Invoice ${order.text("code")}") +
        order["items"]?.jsonArray.orEmpty().map { "Product ${it.int("product_id")} x ${it.int("count")}: ${it.long("final_price") ?: 0L}" } +
        "Payable: ${order.long("payable") ?: 0L} Toman"
    val text = lines.mapIndexed { i, line -> "BT /F1 14 Tf 56 ${780 - 24 * i} Td ($line) Tj ET" }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val pdf = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = pdf.length
    pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
    pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return pdf.toString().encodeToByteArray()
}
