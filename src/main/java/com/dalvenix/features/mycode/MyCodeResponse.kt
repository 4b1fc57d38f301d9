package com.dalvenix.features.mycode

import kotlinx.serialization.Serializable

/**
 * The property name "code" must match the response's JSON key.
 */
@Serializable
internal data class MyCodeResponse(
    val code: String
)
