/*
 * Holds a CardActionsRepository given at construction and declares no other members.
 */
package com.dalvenix.libraries.cardactions.pin

import com.dalvenix.libraries.cardactions.CardActionsRepository

class GetPin(val repository: CardActionsRepository) {

}
