/*
 * Exercises the Dalvenix JSON element tree. Text is parsed into objects, arrays, primitives and
 * the DalvenixJsonNull singleton, then printed back. The accessors either convert a node or refuse
 * it by shape: as* methods throw, and asJson* properties give null.
 */
package com.dalvenix.libraries.json

import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class DalvenixJsonElementTest {
    @Test
    fun parsingKeepsKeysOrderAndNulls() {
        val text = """{"z":1,"a":[null,"x",true,"null"],"n":null,"o":{"k":"v"}}"""
        // The type argument casts the parsed root. A root of another shape fails with
        // ClassCastException, as the second test shows.
        val root = text.parseToDalvenixElement<DalvenixJsonObject>()
        assertEquals(listOf("z", "a", "n", "o"), root.content.keys.toList())
        // JSON null becomes the shared DalvenixJsonNull object, while the quoted string "null"
        // stays an ordinary string.
        assertSame(DalvenixJsonNull, root["n"])
        val array = root["a"]!!.asArray()
        assertSame(DalvenixJsonNull, array[0])
        // asStringOrNull yields null only for JSON null. The boolean true comes back as the text
        // true, indistinguishable from the string "null" case apart from its content.
        assertEquals(listOf(null, "x", "true", "null"), array.map { it.asStringOrNull() })
        assertEquals("v", root["o"]!!.asObject()["k"].asString())
        // Literals keep only their text, so numbers and booleans come back as strings.
        assertEquals("""{"z":"1","a":[null,"x","true","null"],"n":null,"o":{"k":"v"}}""", root.toString())
        // Reparsing the printed text gives an equal tree, even though the number and boolean were
        // quoted on output.
        assertEquals(root, parseToDalvenixElement(root.toString()))
    }

    @Test
    fun accessorsRefuseTheWrongShape() {
        val root = parseToDalvenixElement("""{"n":null,"s":"1500","l":[]}""").asObject()
        // A missing key gives a null element. The nullable-receiver accessors turn it into null,
        // while asString throws for it just as for JSON null.
        assertNull(root["missing"].asStringOrNull())
        assertNull(root["n"]!!.asPrimitive().contentOrNull)
        assertThrows(IllegalArgumentException::class.java) { root["n"].asString() }
        assertThrows(IllegalArgumentException::class.java) { root["missing"].asString() }
        assertThrows(IllegalArgumentException::class.java) { root["l"]!!.asObject() }
        assertThrows(IllegalArgumentException::class.java) { root["s"]!!.asArray() }
        assertEquals(1500.0, root.asJsonObject?.get("s")?.asJsonPrimitive?.asString?.toDoubleOrNull())
        assertNull(root["l"]!!.asJsonPrimitive)
        assertThrows(ClassCastException::class.java) { "[]".parseToDalvenixElement<DalvenixJsonObject>() }
        // Truncated text fails inside the serialization parser with SerializationException, before
        // any cast is tried.
        assertThrows(SerializationException::class.java) { "{\"a\":".parseToDalvenixElement() }
    }
}
