// Stand-in for Firebase Storage (com.google.firebase:firebase-storage; no registry serves it): only the members the
// app calls. A bucket is the URL given to getInstance, here the API stand-in's base URL (the app's
// "firebaseStorageUrl"): an upload PUTs the bytes to <bucket>storage/<path>, where the stand-in keeps them, and
// GET <bucket>storage/<path> reads them back.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseStorage private constructor(internal val bucket: String) {
    fun getReference(location: String) = StorageReference(this, location.trim('/'))

    companion object {
        @JvmStatic
        fun getInstance(url: String) = FirebaseStorage(url.removeSuffix("/") + "/")
    }
}

class StorageReference internal constructor(val storage: FirebaseStorage, private val location: String) {
    /** The object's path from the bucket's root, e.g. "/PaymentGatewayCards/x.jpg". */
    val path: String get() = "/$location"

    fun child(pathString: String) = StorageReference(storage, "$location/${pathString.trim('/')}")

    fun putBytes(bytes: ByteArray) = UploadTask(this, null) { bytes }

    fun putFile(uri: Uri, metadata: StorageMetadata) = UploadTask(this, metadata.contentType) { File(requireNotNull(uri.path)).readBytes() }
}

class StorageMetadata private constructor(val contentType: String?) {
    class Builder {
        private var contentType: String? = null
        fun setContentType(contentType: String?) = apply { this.contentType = contentType }
        fun build() = StorageMetadata(contentType)
    }
}

fun interface OnProgressListener<ProgressT> {
    fun onProgress(snapshot: ProgressT)
}

/** Sends the bytes on a worker thread in chunks, reporting each chunk to the progress listeners before it completes. */
class UploadTask internal constructor(reference: StorageReference, contentType: String?, bytes: () -> ByteArray) : Task<UploadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val bytesTransferred: Long, val totalByteCount: Long, val storage: StorageReference)

    private val source = TaskCompletionSource<TaskSnapshot>()
    private val task = source.task
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<in TaskSnapshot>>()
    private var snapshot: TaskSnapshot? = null

    init {
        uploads.execute {
            try {
                val data = bytes()
                val connection = URL(reference.storage.bucket + "storage" + reference.path).openConnection() as HttpURLConnection
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(data.size)
                connection.setRequestProperty("Content-Type", contentType ?: "application/octet-stream")
                connection.outputStream.use { out ->
                    var sent = 0
                    do {
                        val count = minOf(CHUNK, data.size - sent)
                        out.write(data, sent, count)
                        sent += count
                        progress(TaskSnapshot(sent.toLong(), data.size.toLong(), reference))
                    } while (sent < data.size)
                }
                val code = connection.responseCode
                connection.disconnect()
                if (code !in 200..299) throw IOException("Upload of ${reference.path} failed: HTTP $code")
                source.setResult(TaskSnapshot(data.size.toLong(), data.size.toLong(), reference))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
    }

    /**
     * Progress listeners run on the upload thread in this stub, whereas Firebase calls them on the
     * main thread.
     */
    private fun progress(snapshot: TaskSnapshot) = synchronized(this) {
        this.snapshot = snapshot
        progressListeners.forEach { it.onProgress(snapshot) }
    }

    /** A listener added after the upload has started hears the latest progress at once. */
    fun addOnProgressListener(listener: OnProgressListener<in TaskSnapshot>): UploadTask = synchronized(this) {
        progressListeners += listener
        snapshot?.let(listener::onProgress)
        this
    }

    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }
    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>) = apply { task.addOnCompleteListener(executor, listener) }
    override fun getException(): Exception? = task.exception
    override fun getResult(): TaskSnapshot = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)
    override fun isCanceled() = task.isCanceled
    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful

    private companion object {
        const val CHUNK = 16 * 1024
        val uploads: Executor = Executors.newCachedThreadPool { Thread(it, "storage-upload").apply { isDaemon = true } }
    }
}
