/*
 * Sealed set of UI events with one member, a singleton marking a successful scan.
 */
package com.dalvenix.features.aircashpay.models

sealed interface DalvenixPayUiEvent {

    object SuccessfulScan: DalvenixPayUiEvent

}
