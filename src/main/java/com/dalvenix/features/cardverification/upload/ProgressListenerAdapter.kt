package com.dalvenix.features.cardverification.upload

import com.google.firebase.storage.OnProgressListener

// Every variant forwards the progress snapshot to the callback.
class ProgressListenerAdapter(private val variant: Int, private val callback: (Any) -> Unit) : OnProgressListener<Any> {
    /**
     * Runs on every progress report and passes the snapshot through unchanged.
     */
    override fun onProgress(snapshot: Any) {
        callback(snapshot)
    }
}
