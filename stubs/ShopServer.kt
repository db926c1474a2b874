// Stands in for the shop's REST API server, which cannot be had here: an in-memory HTTP server
// on loopback that answers the endpoints the app calls, from a JSON seed, in the server's envelope.
package co.brivedex.imis.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * The seed is a JSON object with one key per data set ("config": the app config); answers are
 * computed from [data], where calls that change state keep their changes in memory. Endpoints are
 * routes of method and path below /api/, where `{x}` matches one path segment.
 */
class ShopServer(seedJson: String) {
    private val data: MutableMap<String, JsonElement> =
        Json.parseToJsonElement(seedJson).jsonObject.toMutableMap()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    init {
        route("GET", "config") { data.getValue("config") }
    }

    /** Starts on a free loopback port; returns the base URL, such as http://127.0.0.1:1234/api/. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/api/") { exchange -> exchange.use(::answer) }
        http.start()
        server = http
        return "http://${http.address.address.hostAddress}:${http.address.port}/api/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** A call as a route sees it: the `{x}` segments in order, and the JSON body if any. */
    class Call(val params: List<String>, val body: JsonElement?)

    /** Thrown by a route to answer with an HTTP error and a message for the user. */
    class Refusal(val status: Int, message: String) : Exception(message)

    private class Route(val method: String, val path: Regex, val answer: (Call) -> JsonElement)

    private fun route(method: String, path: String, answer: (Call) -> JsonElement) {
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), answer)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        val text = exchange.requestBody.readBytes().decodeToString()
        val (status, envelope) = try {
            val (route, match) = routes.firstNotNullOfOrNull { route ->
                route.path.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }
                    ?.let { route to it }
            } ?: throw Refusal(404, "یافت نشد")
            val body = text.takeIf { it.isNotBlank() }?.let(Json::parseToJsonElement)
            200 to envelope(200, "", route.answer(Call(match.groupValues.drop(1), body)))
        } catch (e: Refusal) {
            e.status to envelope(e.status, e.message, JsonNull)
        } catch (e: Exception) {
            System.err.println("ShopServer: ${exchange.requestMethod} $path: $e")
            500 to envelope(500, "خطای سرور", JsonNull)
        }
        val bytes = envelope.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun envelope(status: Int, message: String?, results: JsonElement) = buildJsonObject {
        put("success", JsonPrimitive(if (status == 200) 1 else 0))
        put("status", JsonPrimitive(status))
        put("message", JsonPrimitive(message))
        put("user_message", JsonPrimitive(message?.takeIf { status != 200 }))
        put("results", results)
    }
}
