/*
 * Commands to the phone entry screen: show or hide the loader, or mark the input invalid.
 */
package com.dalvenix.features.recoveraccount.phone.enter

sealed interface EnterPhoneNumberAction {
    data object ShowLoader: EnterPhoneNumberAction
    data object HideLoader: EnterPhoneNumberAction
    data object ShowPhoneNumberError: EnterPhoneNumberAction
}
