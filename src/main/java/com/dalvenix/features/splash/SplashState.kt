/*
 * Immutable splash UI state; defaults mean connected and not loading.
 */
package com.dalvenix.features.splash

data class SplashState(
    val isConnectionAvailable: Boolean = true,
    val isLoading: Boolean = false
)
