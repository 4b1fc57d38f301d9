/*
 * Declares GetPinEncryptionModulus with no constructor parameters and no members.
 */
package com.dalvenix.libraries.cardactions.pin

class GetPinEncryptionModulus {

}
