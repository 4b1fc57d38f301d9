// A stand-in for the app's REST API (the server behind Endpoint's m3Url and identityUrl), not part of the app:
// a JDK HTTP server on a loopback port that keeps all of its state in memory (ApiState) and computes every answer
// from the request and that state. The app's tests start it through ApiServerRule; `main` starts it alone.
// Routes live in *Routes.kt, one file per area of the API; a later area adds its own file and one line in init.
package com.dalvenix.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.PublicKey
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull

class ApiServer(@Volatile var state: ApiState = ApiState()) {
    private class Route(val authorized: Boolean, val handler: Call.() -> Any?)

    private val routes = HashMap<String, Route>()
    private var http: HttpServer? = null

    /** The base URL the app takes as m3Url and identityUrl, e.g. http://127.0.0.1:40123/ */
    val url get() = "http://127.0.0.1:${http!!.address.port}/"

    init {
        authRoutes()
        accountRoutes()
        walletRoutes()
        registrationRoutes()
        homeRoutes()
        transactionRoutes()
        creditCardRoutes()
        paymentCardRoutes()
        topUpRoutes()
        payoutRoutes()
        transferRoutes()
        serviceRoutes()
        payCodeRoutes()
        verificationRoutes()
        cardServiceRoutes()
    }

    /**
     * Paths match without regard to case or leading slash; [authorized] routes need a valid access token.
     * A path ending in a slash and a star takes every path under it (Call.path holds the whole path).
     */
    fun route(method: String, path: String, authorized: Boolean = false, handler: Call.() -> Any?) {
        routes["$method ${path.trim('/').lowercase()}"] = Route(authorized, handler)
    }

    /** Port 0 takes a free one. */
    fun start(port: Int = 0): ApiServer = apply {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            start()
        }
    }

    fun stop() = http?.stop(0)

    private fun handle(exchange: HttpExchange) = try { answer(exchange) } finally { exchange.close() }

    private fun answer(exchange: HttpExchange) {
        val state = state
        val (status, body) = try {
            val path = exchange.requestURI.path.trim('/').lowercase()
            val route = routes["${exchange.requestMethod} $path"] ?: routes["${exchange.requestMethod} ${path.substringBefore('/')}/*"]
                ?: fail(404, 404, "error_general")
            val call = Call(exchange, state)
            synchronized(state) {
                if (route.authorized) {
                    call.user = state.userOf(exchange.requestHeaders.getFirst("Authorization"))
                        ?: fail(401, 401, "error_general")
                }
                200 to route.handler(call)
            }
        } catch (e: ApiError) {
            e.status to e.body
        } catch (e: Exception) {
            500 to mapOf("Code" to 500, "Message" to "error_general", "AdditionalInfo" to e.toString())
        }
        val bytes = when (body) {
            null, Unit -> ByteArray(0)
            is Raw -> body.bytes
            else -> toJson(body).toString().toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", (body as? Raw)?.contentType ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/** One request: its query, form or JSON body, and the user its access token belongs to (authorized routes). */
class Call(exchange: HttpExchange, val state: ApiState) {
    val headers = exchange.requestHeaders
    val query = decodeForm(exchange.requestURI.rawQuery)
    val path: String = exchange.requestURI.path.trim('/')
    val bytes = exchange.requestBody.readBytes()
    private val text = bytes.decodeToString()
    val form by lazy { decodeForm(text) }
    val body by lazy { runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrNull() ?: fail(400, 400, "error_general") }
    lateinit var user: User

    /** This server's own address as the app reached it, for URLs in answers. */
    val baseUrl get() = "http://${headers.getFirst("Host")}/"

    fun query(name: String) = query[name] ?: missing(name)
    fun queryDouble(name: String) = query(name).toDoubleOrNull() ?: missing(name)
    fun queryInt(name: String) = query(name).toIntOrNull() ?: missing(name)

    fun string(name: String) = stringOrNull(name) ?: missing(name)
    fun stringOrNull(name: String) = (body[name] as? JsonPrimitive)?.takeIf { it.isString }?.content
    fun double(name: String) = (body[name] as? JsonPrimitive)?.doubleOrNull ?: missing(name)
    fun intOrNull(name: String) = (body[name] as? JsonPrimitive)?.intOrNull

    /**
     * The JSON body, once its signature checks out against [key], by default the user's registered public key.
     * [omittedNulls]: fields the app signs as "" when null, but leaves out of its JSON then.
     */
    fun signedBody(key: PublicKey? = user.publicKey, vararg omittedNulls: String): JsonObject = body.also {
        if (!verifySignature(JsonObject(omittedNulls.associateWith { JsonNull } + it), key)) fail(403, 403, "error_general")
    }

    private fun missing(name: String): Nothing = fail(400, 400, "error_field_required", name)
}

/** An answer that is no JSON, such as a PDF document. */
class Raw(val contentType: String, val bytes: ByteArray)

/** An answer other than 200: [body] is the JSON the app parses for that call. */
class ApiError(val status: Int, val body: Any?) : RuntimeException()

/** The error shape that libraries/networking parses; the app shows [message] as the name of a string resource. */
fun fail(status: Int, code: Int, message: String, additionalInfo: Any? = null): Nothing =
    throw ApiError(status, mapOf("Code" to code, "Message" to message, "AdditionalInfo" to additionalInfo))

/** Maps, lists, strings, numbers, booleans and null to JSON; maps keep their order. */
fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is String -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map(::toJson))
    else -> error("No JSON for $value")
}

private fun decodeForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
    .associate { it.substringBefore('=').decoded() to it.substringAfter('=', "").decoded() }

private fun String.decoded() = URLDecoder.decode(this, Charsets.UTF_8)

/** Starts the stand-in alone: argument 1 is the port (default 8080). */
fun main(args: Array<String>) {
    val server = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("API stand-in listening at ${server.url}")
}
