/*
 * Reports whether this activity already holds the given permission, without asking the user for
 * it.
 */
package com.dalvenix.libraries.core.extensions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Activity.hasPermission(permission: String): Boolean {
	return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
