/*
 * Keeps a CardActionsRepository as a public property and defines nothing else.
 */
package com.dalvenix.features.carddetails

import com.dalvenix.libraries.cardactions.CardActionsRepository

class ChangeCardStatus(
    val cardActionsRepository: CardActionsRepository
) {

}
