/*
 * Declares an empty class for the phone confirmation screen package.
 */
package com.dalvenix.features.recoveraccount.phone.confirm;

public class ConfirmPhoneNumberFragmentDirections {
}
