package com.dalvenix.libraries.core.network

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

/** Tells whether the device currently has a network connection. */
class NetworkHandler(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
