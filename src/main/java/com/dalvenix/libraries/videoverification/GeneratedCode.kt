/*
 * Plain holder for a code; its request id and dot positions may be null.
 */
package com.dalvenix.libraries.videoverification

data class GeneratedCode(
    val requestId: String?,
    val code: String,
    val dotStartPosition: Int?,
    val dotEndPosition: Int?
)
