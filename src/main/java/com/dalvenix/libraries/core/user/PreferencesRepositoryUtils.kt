/*
 * Builds PreferenceProperty objects that tie a key and a default value on a PreferencesRepository
 * to a getter and a setter. Boolean, int and string values use the repository's typed accessors
 * directly. The json and serializable builders store objects as strings, encoding them on write
 * and decoding them on read. On read, they return the default if decoding throws.
 */
package com.dalvenix.libraries.core.user

import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.json.jsonParser
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.io.Serializable

fun PreferencesRepository.booleanPreference(key: String, defaultValue: Boolean) =
    PreferenceProperty(
        this,
        key,
        defaultValue,
        PreferencesRepository::getBoolean,
        PreferencesRepository::putBoolean
    )

/**
 * The key is fixed here, and -1 is the default handed to getInt.
 */
fun PreferencesRepository.extraVideoVerificationStatus() =
    PreferenceProperty(
        this,
        "extraVideoVerificationStatus",
        -1,
        PreferencesRepository::getInt,
        PreferencesRepository::putInt
    )

/**
 * Unlike the other builders, this one takes no default and always uses the empty string.
 */
fun PreferencesRepository.stringPreference(key: String) =
    PreferenceProperty(
        this,
        key,
        "",
        PreferencesRepository::getString,
        PreferencesRepository::putString
    )

/**
 * Reified T lets decodeFromString and encodeToString choose the serializer for T at each call
 * site.
 */
inline fun <reified T> PreferencesRepository.json(key: String, defaultValue: T) =
    PreferenceProperty(
        this,
        key,
        defaultValue,
        { getterKey: String, default: T ->
            try {
                val jsonString = getString(getterKey, "")
                // The setter writes an empty string for null, so an empty string is treated as
                // nothing stored and decoding is skipped.
                if (jsonString.isNotEmpty()) {
                    return@PreferenceProperty jsonParser.decodeFromString<T>(jsonString)
                }
            } catch (e: Exception) {
                Logger.logException(Exception("getObject, key = $getterKey", e))
                // For "user_data", the string is read again so the log tells a missing value apart
                // from unparsable content.
                if (getterKey == "user_data") {
                    val jsonString = getString(getterKey, "")
                    if (jsonString.isEmpty()) {
                        Logger.logException(
                            Exception("UserData is missing from preferences", e)
                        )
                    } else
                        Logger.logException(
                            Exception(
                                "Parsing user data failed.",
                                e
                            )
                        )
                }
            }

            // Reached when nothing is stored or decoding failed; the default is returned as is,
            // including a null default for a nullable T.
            default
        },
        { setterKey: String, value: T ->
            if (value != null)
                // A null value is stored as the empty string, which the getter turns back into the
                // default.
                putString(setterKey, jsonParser.encodeToString<T>(value))
            else putString(setterKey, "")
        }
    )

inline fun <reified T : Serializable> PreferencesRepository.serializable(key: String, defaultValue: T) =
    PreferenceProperty(
        this,
        key,
        defaultValue,
        { getterKey: String, default: T ->
            try {
                val jsonString = getString(getterKey, "").takeIf { it.isNotEmpty() }
                // An empty string becomes null without calling deserialize, and the result is cast
                // to T.
                jsonString?.let { PreferencesRepository.deserialize(it, getterKey) } as T
            } catch (e: Exception) {
                Logger.logException(Exception("getSerializable, key = $getterKey", e))
                default
            }
        },
        { setterKey: String, value: T ->
            putString(setterKey, PreferencesRepository.serialize(value, setterKey) ?: "")
        }
    )
