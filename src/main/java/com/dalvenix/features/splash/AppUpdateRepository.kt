/*
 * Reads the date the update dialog was last shown from preferences, stored in LocalDate.parse's
 * default form.
 */
package com.dalvenix.features.splash

import com.dalvenix.libraries.core.user.PreferencesRepository
import java.time.LocalDate

class AppUpdateRepository(val preferencesRepository: PreferencesRepository) {

  fun getLastDialogShownDate(): LocalDate? {
    val date = preferencesRepository.getString(KEY_LAST_DIALOG_SHOWN_DATE, "")
    // An empty string, the default when the key is absent, gives null.
    return if (date.isNotEmpty()) LocalDate.parse(date) else null
  }

  // region Private

  companion object {

    private const val KEY_LAST_DIALOG_SHOWN_DATE = "key_last_dialog_shown_date"
  }

  // endregion
}
