/*
 * Narrows a poller so each emission is either a Failure or a T.
 */
package com.dalvenix.libraries.core.pollers

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

interface NetworkPoller<T> : Poller<Either<Failure, T>>
