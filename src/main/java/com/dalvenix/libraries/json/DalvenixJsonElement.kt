package com.dalvenix.libraries.json

import kotlinx.serialization.json.JsonPrimitive

/**
 * The library's JSON tree, built by parseToDalvenixElement. toString gives JSON text; literals
 * keep only their text, so they are written as JSON strings.
 */
sealed class DalvenixJsonElement

/**
 * Members keep the order of the source text.
 */
data class DalvenixJsonObject(
    private val members: Map<String, DalvenixJsonElement>,
) : DalvenixJsonElement() {
    val content: Map<String, DalvenixJsonElement> get() = members

    operator fun get(key: String): DalvenixJsonElement? = members[key]

    override fun toString() =
        members.entries.joinToString(",", "{", "}") { "${JsonPrimitive(it.key)}:${it.value}" }
}

data class DalvenixJsonArray(val elements: List<DalvenixJsonElement>) : DalvenixJsonElement() {
    override fun toString() = elements.joinToString(",", "[", "]")
}

/**
 * A string, number or boolean, as its text without quotes. DalvenixJsonNull is the one literal
 * without content.
 */
open class DalvenixJsonLiteral(val content: String) : DalvenixJsonElement() {
    open val contentOrNull: String? get() = content

    val asString: String? get() = contentOrNull

    override fun equals(other: Any?) =
        other is DalvenixJsonLiteral && other.contentOrNull == contentOrNull

    override fun hashCode() = contentOrNull.hashCode()

    override fun toString() = contentOrNull?.let { JsonPrimitive(it).toString() } ?: "null"
}

object DalvenixJsonNull : DalvenixJsonLiteral("null") {
    override val contentOrNull: String? get() = null
}

/**
 * The as* functions throw IllegalArgumentException when the element has another type.
 */
fun DalvenixJsonElement.asObject(): DalvenixJsonObject =
    requireNotNull(this as? DalvenixJsonObject) { "Not a JSON object: $this" }

fun DalvenixJsonElement.asArray(): List<DalvenixJsonElement> =
    requireNotNull(this as? DalvenixJsonArray) { "Not a JSON array: $this" }.elements

fun DalvenixJsonElement.asJsonArray(): List<DalvenixJsonElement> = asArray()

fun DalvenixJsonElement.asPrimitive(): DalvenixJsonLiteral =
    requireNotNull(this as? DalvenixJsonLiteral) { "Not a JSON literal: $this" }

/**
 * Null for a missing element (null receiver) and for JSON null.
 */
fun DalvenixJsonElement?.asStringOrNull(): String? = this?.asPrimitive()?.contentOrNull

/**
 * Also throws for a missing element and for JSON null.
 */
fun DalvenixJsonElement?.asString(): String =
    requireNotNull(asStringOrNull()) { "Not a JSON string: $this" }

/**
 * The property forms answer null instead of throwing when the element has another type.
 */
val DalvenixJsonElement.asJsonObject: DalvenixJsonObject? get() = this as? DalvenixJsonObject

val DalvenixJsonElement.asJsonPrimitive: DalvenixJsonLiteral? get() = this as? DalvenixJsonLiteral
