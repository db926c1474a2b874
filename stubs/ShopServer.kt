// Stands in for the shop's REST API server, which cannot be had here: an in-memory HTTP server
// on loopback that answers the endpoints the app calls, from a JSON seed, in the server's envelope.
package co.brivedex.imis.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/**
 * The seed is a JSON object with one key per data set ("config": the app config); answers are
 * computed from [data], where calls that change state keep their changes in memory. Endpoints are
 * routes of method and path below /api/, where `{x}` matches one path segment.
 */
class ShopServer(private val seedJson: String) {
    internal val data: MutableMap<String, JsonElement> = mutableMapOf()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    init {
        reset()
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

    /** Drops every change kept so far: [data] is the seed's again. */
    fun reset() {
        data.clear()
        data.putAll(Json.parseToJsonElement(seedJson).jsonObject)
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
    class Raw(val contentType: String, val bytes: ByteArray) {
        constructor(json: JsonElement) : this("application/json; charset=utf-8", json.toString().encodeToByteArray())
    }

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
        val (status, raw) = try {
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
            val answer = route.answer(call)
            200 to (answer as? Raw ?: Raw(envelope(200, "", answer as JsonElement)))
        } catch (e: Refusal) {
            e.status to Raw(envelope(e.status, e.message, JsonNull))
        } catch (e: Exception) {
            System.err.println("ShopServer: ${exchange.requestMethod} $path: $e")
            500 to Raw(envelope(500, "خطای سرور", JsonNull))
        }
        exchange.responseHeaders.add("Content-Type", raw.contentType)
        exchange.sendResponseHeaders(status, raw.bytes.size.toLong())
        exchange.responseBody.write(raw.bytes)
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

/** The data set [name], a list of rows; empty when there is none. */
internal fun ShopServer.rows(name: String): List<JsonObject> = data[name]?.jsonArray?.map { it.jsonObject }.orEmpty()

/** The data set [name], an object by key; empty when there is none. */
internal fun ShopServer.table(name: String): JsonObject = data[name]?.jsonObject ?: JsonObject(emptyMap())

/** The id of a new row in the data set [name]: one past the highest. */
internal fun ShopServer.nextId(name: String): Int = (rows(name).maxOfOrNull { it.int("id") ?: 0 } ?: 0) + 1

/** Changes the rows of the data set [name] whose id is one of [ids]. */
internal fun ShopServer.update(name: String, ids: Collection<Int>, change: (JsonObject) -> JsonObject) {
    data[name] = JsonArray(rows(name).map { if (it.int("id") in ids) change(it) else it })
}

/** Page [number] (the first is 1) of [size] items. */
internal fun <T> List<T>.page(number: Int, size: Int): List<T> = drop((number - 1) * size).take(size)

// A field's value, when this is an object with the field holding a value of that kind; else null.
internal fun JsonElement?.text(key: String): String? = value(key)?.contentOrNull

internal fun JsonElement?.int(key: String): Int? = value(key)?.intOrNull

internal fun JsonElement?.long(key: String): Long? = value(key)?.longOrNull

internal fun JsonElement?.double(key: String): Double? = value(key)?.doubleOrNull

private fun JsonElement?.value(key: String): JsonPrimitive? = (this as? JsonObject)?.get(key) as? JsonPrimitive
