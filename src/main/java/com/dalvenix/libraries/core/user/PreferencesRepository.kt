/*
 * Wraps SharedPreferences with typed get and put helpers, a reset that keeps a few keys, and
 * Base64-encoded Java serialization for storing objects as strings. Each put opens its own editor
 * and commits synchronously, returning whether the write succeeded. resetPreferences instead
 * batches all its changes into one editor and applies them asynchronously. The companion functions
 * need no instance and report failures through Logger, returning null.
 */
package com.dalvenix.libraries.core.user

import android.content.SharedPreferences
import android.util.Base64
import com.dalvenix.libraries.core.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class PreferencesRepository(val preferences: SharedPreferences) {

    fun resetPreferences() {
        // Remove all preferences except "language" and the first-time-opened flags.
        val language = getString("language", "")
        val explanationScreenPreferenceKeys = listOf(
            "is_top_up_first_time_opened",
            "is_payout_first_time_opened",
            "is_dalvenix_pay_first_time_opened",
            "is_bon_partner_first_time_opened",
            "is_gaming_partner_first_time_opened"
        )
        // The kept values must be read before clear(), since clear empties the store. Absent flags
        // default to true, so after a reset each explanation flag is stored explicitly, and it is
        // true unless it was saved as false.
        val showExplanationScreen = explanationScreenPreferenceKeys.associateWith { getBoolean(it, true) }

        with(preferences.edit()) {
            // An editor applies clear() before any puts in the same batch, whatever the call
            // order, so the values put below survive it.
            clear()
            // Put data back.
            putBoolean("is_first_time_launched", false)
            putString("language", language)
            showExplanationScreen.forEach { (key, value) -> putBoolean(key, value) }
            // apply() returns before the write reaches disk; putBoolean and putString use
            // commit(), which writes synchronously and reports success.
            apply()
        }
    }

    //region Get Preferences

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return preferences.getBoolean(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        // The non-null assertion relies on getString returning the non-null default when the key
        // is absent.
        return preferences.getString(key, defaultValue)!!
    }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
    //endregion

    //region  Put Preferences

    fun putBoolean(key: String, value: Boolean): Boolean {
        return preferences.edit().putBoolean(key, value).commit()
    }

    fun putString(key: String, value: String): Boolean {
        return preferences.edit().putString(key, value).commit()
    }

    fun putInt(key: String, value: Int): Boolean = preferences.edit().putInt(key, value).commit()
    //endregion

    //region  Preferences object

    companion object {
        // Returns null for null input or when writing fails, for example when the object graph
        // holds a non-serializable member. The key is used only in the logged message.
        fun serialize(serializable: Serializable?, key: String): String? {
            return serializable?.let {
                try {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    ObjectOutputStream(byteArrayOutputStream).also {
                        it.writeObject(serializable)
                        it.close()
                    }

                    // This return exits serialize directly from inside the let block. DEFAULT
                    // inserts line breaks, so decode with the same flag.
                    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                } catch (throwable: Throwable) {
                    Logger.logException(Exception("serialize, key = $key", throwable))
                    null
                }
            }
        }

        fun deserialize(encoded: String, key: String): Serializable? {
            return Base64.decode(encoded, Base64.DEFAULT).let {
                try {
                    val objectInputStream = ObjectInputStream(ByteArrayInputStream(it))
                    // as? yields null instead of throwing if the object read is not Serializable.
                    // Stream and class errors are logged with the key and also yield null.
                    objectInputStream.readObject() as? Serializable
                } catch (throwable: Throwable) {
                    Logger.logException(Exception("deserialize, key = $key", throwable))
                    null
                }
            }
        }
    }
    //endregion
}
