/*
 * Declares an empty class for the recovery type selection package.
 */
package com.dalvenix.features.recoveraccount.select;

public class SelectRecoveryTypeFragmentDirections {
}
