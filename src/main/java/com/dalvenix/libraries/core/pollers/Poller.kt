package com.dalvenix.libraries.core.pollers

/**
 * No members; ServiceResponse only names what one poll yields.
 */
interface Poller<ServiceResponse>
