/*
 * Declares an empty class for the set-PIN screen package.
 */
package com.dalvenix.features.recoveraccount.setpin;

public class RecoverAccountSetPinFragmentDirections {
}
