/*
 * Declares a class that only holds a PreferencesRepository and has no methods.
 */
package com.dalvenix.libraries.core.domain

import com.dalvenix.libraries.core.user.PreferencesRepository

class IsFirstTimeLaunchedUseCase(
    val preferencesRepository: PreferencesRepository,
)
