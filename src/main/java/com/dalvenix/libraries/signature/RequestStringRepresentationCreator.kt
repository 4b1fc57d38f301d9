/*
 * Turns a request body's properties into the strings that RequestSigner sorts, joins and signs.
 * Properties whose serial name is "signature" are dropped. Each remaining value is formatted by
 * exactly matching its declared type against a fixed set: String, String?, List<KeyValuePair> with
 * or without null, Double, Int and Boolean. Any other type throws, so each new field type needs
 * its own case.
 */
package com.dalvenix.libraries.signature

import kotlin.reflect.KProperty1
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.full.createType
import kotlinx.serialization.SerialName

class RequestStringRepresentationCreator {

    fun <T : KProperty1<*, *>> filterSignatureProperties(properties: Collection<T>) =
        properties.filterSignatureProperties()

    fun getSerialName(property: KProperty1<*, *>) = property.serialName

    @Suppress("UNCHECKED_CAST")
    fun stringRepresentation(request: Any?, property: KProperty1<*, *>) =
        Companion.stringRepresentation(request, property as KProperty1<Any?, *>)

    companion object {
        // The SerialName annotation's value if present, otherwise the Kotlin property name.
        private val KProperty1<*, *>.serialName: String
            get() = annotations.find { it is SerialName }
                ?.let { it as? SerialName }?.value ?: name

        // Types are compared exactly, so Int? or Double? do not match Int or Double and fall to
        // the throwing branch.
        private fun stringRepresentation(request: Any?, property: KProperty1<Any?, *>) = when {
            property.returnType == String::class.createType() ->
                property.get(request) as String

            // A null String? becomes the empty string.
            property.returnType == String::class.createType(
                nullable = true
            ) -> (property.get(request) as String?).orEmpty()

            property.returnType == List::class.createType(
                listOf(KTypeProjection(KVariance.INVARIANT, KeyValuePair::class.createType())),
                false
            ) -> parseKeyValueList(property.get(request) as List<KeyValuePair>?)

            // A null list makes parseKeyValueList return null, which RequestSigner writes as an
            // empty value.
            property.returnType == List::class.createType(
                listOf(KTypeProjection(KVariance.INVARIANT, KeyValuePair::class.createType())),
                true
            ) -> parseKeyValueList(property.get(request) as List<KeyValuePair>?)

            // Whole numbers lose their decimal part, so 3.0 becomes "3", while 2.5 stays "2.5".
            property.returnType == Double::class.createType() -> {
                val doubleValue = (property.get(request) as Double)
                if (doubleValue % 1 == 0.0) doubleValue.toInt().toString()
                else doubleValue.toString().trimEnd('0')
            }

            property.returnType == Int::class.createType() ->
                (property.get(request) as Int).toString()

            // Booleans are encoded as digits: true becomes "1" and false becomes "0".
            property.returnType == Boolean::class.createType() ->
                if (property.get(request) as Boolean) "1" else "0"

            else -> throw IllegalArgumentException(
                "Unsupported property type! Please add a new case for ${property.returnType} type."
            )
        }

        // Entries are sorted by key and a null value prints as "null", so [(b,"2"),(a,null)]
        // becomes "key=a&value=null,key=b&value=2".
        private fun parseKeyValueList(list: List<KeyValuePair>?) =
            list?.sortedBy { keyValuePair -> keyValuePair.key }
                ?.joinToString(separator = ",") { "key=${it.key}&value=${it.value}" }

        // This matches on serial name, so a property annotated SerialName("signature") is excluded
        // whatever its Kotlin name.
        private fun <T> Collection<T>.filterSignatureProperties() =
            filter { property -> (property as KProperty1<*, *>).serialName != "signature" }
    }
}
