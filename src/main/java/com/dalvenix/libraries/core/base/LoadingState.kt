/*
 * Two-state marker telling whether work is idle or in progress.
 */
package com.dalvenix.libraries.core.base

sealed interface LoadingState {
    class Idle : LoadingState
    class Loading : LoadingState
}
