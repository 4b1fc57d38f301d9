/*
 * Rendered state; null display fields fall back to selected ones.
 */
package com.dalvenix.libraries.locations

class LocationFragmentUiState(
    val selectedCountryCode: String,
    val selectedCountryName: String,
    val displayCountryCode: String?,
    val displayCountryName: String?,
    val visible: Boolean
)
