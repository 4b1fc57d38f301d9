/*
 * Holds a fifteen-second Duration, shared at package level for capture timeouts.
 */
package com.dalvenix.libraries.camera

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val captureTimeout: Duration = 15.toDuration(DurationUnit.SECONDS)
