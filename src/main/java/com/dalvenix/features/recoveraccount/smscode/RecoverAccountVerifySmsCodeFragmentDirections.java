/*
 * Declares an empty class for the SMS code screen package.
 */
package com.dalvenix.features.recoveraccount.smscode;

public class RecoverAccountVerifySmsCodeFragmentDirections {
}
