/*
 * Serializable holder for the single url field of a PDF response.
 */
package com.dalvenix.features.mycode

import kotlinx.serialization.Serializable

@Serializable
data class MyCodePdfResponse(val url: String)
