package com.dalvenix.libraries.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The app's one configuration for server and stored JSON: unknown keys are skipped, a null or
 * unknown enum value for a property with a default takes the default, defaults are written, and
 * null properties are left out of written JSON and may be missing from read JSON.
 */
val json = Json {
    coerceInputValues = true
    encodeDefaults = true
    ignoreUnknownKeys = true
    explicitNulls = false
}

/**
 * The same instance under the name the preference code uses.
 */
val jsonParser = json

/**
 * Parses any JSON text into the library's own element tree. Malformed input throws from
 * decodeFromString.
 */
fun parseToDalvenixElement(value: String): DalvenixJsonElement = json.decodeFromString(
        deserializer = JsonElement.serializer(),
        string = value,
).toDalvenixElement()

/**
 * The receiver form of parseToDalvenixElement.
 */
@JvmName("parseStringToDalvenixElement")
fun String.parseToDalvenixElement(): DalvenixJsonElement = parseToDalvenixElement(this)

/**
 * Parses and casts to the expected element type. A top-level value of another type throws
 * ClassCastException.
 */
@JvmName("parseStringToDalvenixElementOfType")
inline fun <reified T : DalvenixJsonElement> String.parseToDalvenixElement(): T =
    parseToDalvenixElement(this) as T

/**
 * Converts recursively. Object members keep their keys, and array elements keep their order.
 */
fun JsonElement.toDalvenixElement(): DalvenixJsonElement = when (this) {
    is JsonPrimitive -> contentOrNull?.let { DalvenixJsonLiteral(content = it) } ?: DalvenixJsonNull
    is JsonObject -> DalvenixJsonObject(
            members = map { it.key to it.value.toDalvenixElement() }.toMap(),
    )
    is JsonArray -> DalvenixJsonArray(
            elements = map { element -> element.toDalvenixElement() },
    )
    JsonNull -> DalvenixJsonNull
}
