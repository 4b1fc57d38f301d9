/*
 * Holds back values emitted while the inner shared flow has no collectors and re-emits them once
 * one subscribes. A watcher started in init turns the subscription count into a ready flag. Emit
 * and tryEmit read that flag under the cache lock, then either queue the value or forward it.
 */
package com.dalvenix.libraries.core.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Shared flow that holds back emitted values while nobody collects and
 * re-emits them once the first subscriber appears.
 */
class BlockingMutableSharedFlow<Model>(
    private val coroutineScope: CoroutineScope
) : MutableSharedFlow<Model> {
    /**
     * Built with no replay or buffer, so an emit with no subscribers would be lost; the cache
     * covers that case.
     */
    private val sharedFlow: MutableSharedFlow<Model> = MutableSharedFlow()
    private val cache = arrayListOf<Model>()
    private var ready = false

    init {
        sharedFlow.subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach {
                // The flag update and the drain share the lock with emit and tryEmit, so nothing
                // is queued after the drain has emptied the list.
                synchronized(cache) {
                    ready = it
                    if (ready) {
                        if (cache.isNotEmpty()) {
                            while (cache.isNotEmpty()) {
                                val item = cache.removeAt(0)
                                // Goes back through emit, which checks the flag again, so an item
                                // returns to the cache if subscribers have already gone.
                                coroutineScope.launch { emit(item) }
                            }
                        }
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    override suspend fun emit(value: Model) {
        // Only the check runs under the lock, so a suspended inner emit never holds it.
        val isReady = synchronized(cache) {
            if (!ready) {
                cache.add(value)
            }
            ready
        }
        if (isReady) this.sharedFlow.emit(value)
    }

    override suspend fun collect(collector: FlowCollector<Model>): Nothing = sharedFlow.collect(collector)

    override val replayCache: List<Model> = sharedFlow.replayCache
    override fun resetReplayCache() { sharedFlow.resetReplayCache() }

    override val subscriptionCount: StateFlow<Int> = sharedFlow.subscriptionCount
    override fun tryEmit(value: Model): Boolean {
        return synchronized(cache) {
            if (ready) sharedFlow.tryEmit(value)
            else {
                cache.add(value)
                true
            }
        }
    }

}
