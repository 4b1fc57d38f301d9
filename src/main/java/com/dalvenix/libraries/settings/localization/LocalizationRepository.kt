/*
 * Holds a LocalizationApiService for callers but adds no behavior of its own.
 */
package com.dalvenix.libraries.settings.localization

class LocalizationRepository(
    val apiService: LocalizationApiService
) {

}
