/*
 * Declares an empty class for the new phone number screen package.
 */
package com.dalvenix.features.recoveraccount.phone.enter.newnumber;

public class EnterNewPhoneNumberFragmentDirections {
}
