package com.dalvenix.libraries.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Handles a set of permissions that are required to complete an action.
 */
class PermissionsDelegate(
        private val permissions: List<String>,
        val onGranted: () -> Unit,
        private val onDenied: () -> Unit
) {

    constructor(activity: Activity, permission: String, onGranted: () -> Unit, onDenied: () -> Unit) :
            this(listOf(permission), onGranted, onDenied) {
        this.activity = activity
    }

    constructor(activity: Activity, permissions: List<String>, onGranted: () -> Unit, onDenied: () -> Unit) :
            this(permissions, onGranted, onDenied) {
        this.activity = activity
    }

    constructor(fragment: Fragment, permissions: List<String>, onGranted: () -> Unit, onDenied: () -> Unit) :
            this(permissions, onGranted, onDenied) {
        this.fragment = fragment
        // requireActivity throws if the fragment is not attached, so build this delegate only
        // after attachment.
        this.activity = fragment.requireActivity()
    }

    /**
     * Only the secondary constructors set this, so a delegate built with the primary constructor
     * throws on first use.
     */
    lateinit var activity: Activity
    private var fragment: Fragment? = null

    /**
     * @return true if the set of permissions have been accepted
     */
    fun hasPermissions(): Boolean {
        // An empty permission list counts as granted.
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Checks whether you have the permissions.
     * If you have permissions [onGranted] will be called, if you do not have permissions [onDenied] will be called
     */
    fun checkAndDispatch() {
        // Reports the current state only and never prompts the user.
        if (hasPermissions()) {
            onGranted()
        } else {
            onDenied()
        }
    }

    fun requestPermissionsWithCode(requestCode: Int) {
        // This branch runs only when there is a fragment; otherwise the activity makes the
        // request.
        fragment?.requestPermissions(
                permissions.toTypedArray(),
                requestCode
        ) ?: ActivityCompat.requestPermissions(
                activity,
                permissions.toTypedArray(),
                requestCode
        )

    }

    companion object {
        /**
         * Every delegate shares this code, so results cannot tell delegates apart.
         */
        private const val REQUEST_CODE_ALL = 52666

        @JvmStatic
        fun requestPermissions(delegate: PermissionsDelegate) = delegate.requestPermissionsWithCode(REQUEST_CODE_ALL)
    }
}
