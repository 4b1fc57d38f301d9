// Signed bodies for the API stand-in: the text the app signs (libraries/signature) rebuilt from a JSON body, and
// its SHA256withRSA signature checked with the public key the user registered.
package com.dalvenix.stubs.server

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Every field but "signature", sorted by name, as lower-cased "name=value" pairs joined with "&". */
fun signedText(body: JsonObject): String = body.filterKeys { it != "signature" }.toSortedMap()
    .map { (name, value) -> "${name.lowercase(Locale.ROOT)}=${signedValue(value)}" }
    .joinToString("&").trim()

// As the app writes values: null as "", booleans as 1/0, whole numbers without ".0", key/value lists sorted by key.
private fun signedValue(value: JsonElement): String = when {
    value is JsonNull -> ""
    value is JsonArray -> value.map { it.jsonObject }.sortedBy { it["key"]?.jsonPrimitive?.contentOrNull }
        .joinToString(",") { "key=${it["key"]?.jsonPrimitive?.contentOrNull}&value=${it["value"]?.jsonPrimitive?.contentOrNull}" }
    value !is JsonPrimitive -> value.toString()
    value.isString -> value.content
    value.booleanOrNull != null -> if (value.booleanOrNull == true) "1" else "0"
    else -> value.content.toDouble().let { if (it % 1 == 0.0) it.toInt().toString() else it.toString().trimEnd('0') }
}

fun verifySignature(body: JsonObject, key: PublicKey?): Boolean = key != null && runCatching {
    Signature.getInstance("SHA256withRSA").run {
        initVerify(key)
        update(signedText(body).toByteArray())
        verify(Base64.getMimeDecoder().decode(body["signature"]!!.jsonPrimitive.content))
    }
}.getOrDefault(false)

/** A public key sent as Base64 of its X.509 encoding, line breaks allowed. */
fun publicKeyOf(base64: String): PublicKey =
    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)))
