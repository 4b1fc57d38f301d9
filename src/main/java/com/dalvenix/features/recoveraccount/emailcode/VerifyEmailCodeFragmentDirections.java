/*
 * Declares an empty class for the email code screen's package.
 */
package com.dalvenix.features.recoveraccount.emailcode;

public class VerifyEmailCodeFragmentDirections {
}
