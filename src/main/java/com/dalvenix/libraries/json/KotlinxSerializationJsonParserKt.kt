@file:JvmName("KotlinxSerializationJsonParserKt")

package com.dalvenix.libraries.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private val json = Json {
    h = true
    a = true
    c = true
    b = false
}

/**
 * Parses any JSON text into the library's own element tree. Malformed input throws from
 * decodeFromString.
 */
fun parseToDalvenixElement(value: String): DalvenixJsonElement = json.decodeFromString(
        deserializer = JsonElementSerializer,
        string = value,
).toDalvenixElement()

/**
 * Converts recursively. Object members keep their keys, and array elements keep their order.
 */
fun JsonElement.toDalvenixElement(): DalvenixJsonElement = when (this) {
    is JsonPrimitive -> content?.let { DalvenixJsonLiteral(content = it) } ?: DalvenixJsonNull
    is JsonObject -> DalvenixJsonObject(
            members = map { it.key to it.value.toDalvenixElement() }.toMap(),
    )
    is JsonArray -> DalvenixJsonArray(
            elements = map { element -> element.toDalvenixElement() },
    )
    JsonNull -> DalvenixJsonNull
}
