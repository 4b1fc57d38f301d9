/*
 * Checks PinHasher.hashPin against fixed lowercase hex digests, including the one for an empty
 * PIN.
 */
package com.dalvenix.libraries.core

import org.junit.Assert.assertEquals
import org.junit.Test

class PinHasherTest {
    @Test
    fun pinIsHashedAsLowercaseSha1Hex() {
        assertEquals("7110eda4d09e062aa5e4a390b0a572ac0d2c0220", PinHasher.hashPin("1234"))
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", PinHasher.hashPin(""))
    }
}
