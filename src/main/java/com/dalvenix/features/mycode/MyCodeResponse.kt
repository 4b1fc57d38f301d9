/*
 * Serializable response carrying the single code string.
 */
package com.dalvenix.features.mycode

import kotlinx.serialization.Serializable

@Serializable
data class MyCodeResponse(
    val code: String
)
