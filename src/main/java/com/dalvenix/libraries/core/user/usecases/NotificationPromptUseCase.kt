/*
 * Preference key shared by the get and set notification prompt use cases.
 */
package com.dalvenix.libraries.core.user.usecases

internal const val IS_NOTIFICATION_PROMPT_DISPLAYED_KEY = "is_notification_prompt_displayed_key"
