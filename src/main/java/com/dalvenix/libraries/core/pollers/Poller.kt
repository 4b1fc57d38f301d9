/*
 * Describes a source of responses emitted as a Flow, given a delay in milliseconds.
 */
package com.dalvenix.libraries.core.pollers

interface Poller<ServiceResponse> {
    fun poll(delayMillis: Long): kotlinx.coroutines.flow.Flow<ServiceResponse>
}
