/*
 * Lists the one-off commands the view model sends to the e-mail screen.
 */
package com.dalvenix.features.recoveraccount.email

internal sealed interface EnterEmailAction {
    object HideLoader : EnterEmailAction
    object ShowEmailDoesNotExistError : EnterEmailAction
    object ShowLoader : EnterEmailAction
}
