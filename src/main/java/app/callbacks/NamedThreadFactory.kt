/*
 * Creates threads that all share one fixed name and one daemon setting.
 */
package app.callbacks

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    @JvmField val name: String,
    @JvmField val daemon: Boolean
) : ThreadFactory {
    override fun newThread(runnable: Runnable?) =
        Thread(runnable, name).apply { isDaemon = daemon }
}
