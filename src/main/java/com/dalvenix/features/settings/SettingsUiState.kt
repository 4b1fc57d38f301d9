/*
 * Immutable snapshot of what the settings screen displays; each nullable field may be null when
 * that value is not set.
 */
package com.dalvenix.features.settings

import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.territory.Territory

data class SettingsUiState(
  val shouldShowMyIbanSection: Boolean,
  val territory: Territory?,
  val language: Language?,
  val isBiometricAvailable: Boolean,
  val isBiometricEnabled: Boolean,
  val profile: ProfileUiState?,
  val blockedCardName: String?
)
