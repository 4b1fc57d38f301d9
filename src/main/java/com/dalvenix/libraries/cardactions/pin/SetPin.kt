/*
 * Declares an empty class SetPin with no members or behavior.
 */
package com.dalvenix.libraries.cardactions.pin

class SetPin
