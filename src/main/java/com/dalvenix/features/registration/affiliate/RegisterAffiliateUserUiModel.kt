/*
 * Holds one affiliate row's display data; a null subtitle hides that row's subtitle view.
 */
package com.dalvenix.features.registration.affiliate

data class RegisterAffiliateUserUiModel(
    val userId: String,
    val initial: String,
    val title: String,
    val subtitle: String?
)
