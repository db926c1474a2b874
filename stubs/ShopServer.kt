// Stands in for the shop's REST API server, which cannot be had here: an in-memory HTTP server
// on loopback that answers the endpoints the app calls, from a JSON seed, in the server's envelope.
package co.brivedex.imis.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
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
    internal val data: MutableMap<String, JsonElement> =
        Json.parseToJsonElement(seedJson).jsonObject.toMutableMap()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    init {
        route("GET", "config") { data.getValue("config") }
        // Each feature's endpoints are installed from its own file, stubs/<Feature>Routes.kt.
        homeRoutes()
        authRoutes()
        orderRoutes()
        supportRoutes()
        catalogRoutes()
        profileRoutes()
        neshanRoutes()
        contentRoutes()
        marketRoutes()
        walletRoutes()
        paymentRoutes()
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

    /**
     * A call as a route sees it: the `{x}` segments in order, the query and form fields (url-encoded
     * or multipart), the JSON body if any, and the bearer token the app sent (null when logged out).
     */
    class Call(
        val params: List<String>,
        val query: Map<String, String>,
        val form: Map<String, String>,
        val body: JsonElement?,
        val token: String?,
    )

    /** An answer sent as it is, outside the envelope (e.g. a PDF file). */
    class Raw(val contentType: String, val bytes: ByteArray)

    /** Thrown by a route to answer with an HTTP error and a message for the user. */
    class Refusal(val status: Int, message: String) : Exception(message)

    private class Route(val method: String, val path: Regex, val answer: (Call) -> Any)

    /** Adds an endpoint; [answer] returns a JsonElement (sent in the envelope) or a [Raw]. */
    internal fun route(method: String, path: String, answer: (Call) -> Any) {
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
            val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            val form = when {
                type.startsWith("application/x-www-form-urlencoded") -> fields(text)
                type.startsWith("multipart/form-data") -> parts(text, type.substringAfter("boundary=").trim('"'))
                else -> emptyMap()
            }
            val body = text.takeIf { it.isNotBlank() && type.startsWith("application/json") }
                ?.let(Json::parseToJsonElement)
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val call = Call(match.groupValues.drop(1), fields(exchange.requestURI.rawQuery), form, body, token)
            when (val answer = route.answer(call)) {
                is Raw -> {
                    exchange.responseHeaders.add("Content-Type", answer.contentType)
                    exchange.sendResponseHeaders(200, answer.bytes.size.toLong())
                    exchange.responseBody.write(answer.bytes)
                    return
                }
                else -> 200 to envelope(200, "", answer as JsonElement)
            }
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

    private fun fields(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val decode = { part: String -> URLDecoder.decode(part, Charsets.UTF_8) }
            decode(pair.substringBefore('=')) to decode(pair.substringAfter('=', ""))
        }

    /** The parts of a multipart body, by name, as text. */
    private fun parts(text: String, boundary: String): Map<String, String> =
        text.split("--$boundary").mapNotNull { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
            name?.let { it to part.substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        }.toMap()

    private fun envelope(status: Int, message: String?, results: JsonElement) = buildJsonObject {
        put("success", JsonPrimitive(if (status == 200) 1 else 0))
        put("status", JsonPrimitive(status))
        put("message", JsonPrimitive(message))
        put("user_message", JsonPrimitive(message?.takeIf { status != 200 }))
        put("results", results)
    }
}
