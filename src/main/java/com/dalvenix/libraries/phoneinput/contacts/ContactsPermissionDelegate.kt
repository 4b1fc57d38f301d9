/*
 * Checks and requests the READ_CONTACTS permission for one host, either an activity or a fragment,
 * depending on which public constructor was used. runWithPermission calls onGranted or onDenied
 * according to the current permission state. requestPermission asks only when the permission is
 * not yet granted, and it always uses the same request code, so the host's result callback can
 * recognise the answer.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class ContactsPermissionDelegate private constructor() {
    private var activity: AppCompatActivity? = null
    private var fragment: Fragment? = null

    var onGranted: (() -> Unit)? = null
    var onDenied: (() -> Unit)? = null

    constructor(activity: AppCompatActivity) : this() {
        this.activity = activity
    }

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    /**
     * An activity host is checked directly. A fragment host is checked through its activity, and a
     * fragment with no attached activity throws IllegalStateException.
     */
    fun hasContactsPermission(): Boolean =
        (
            activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_CONTACTS,
                )
            } ?: run {
                fragment?.activity?.let {
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.READ_CONTACTS,
                    )
                } ?: run {
                    throw IllegalStateException()
                }
            }
        ) == PackageManager.PERMISSION_GRANTED

    fun runWithPermission() {
        if (hasContactsPermission()) {
            onGranted?.invoke()
        } else {
            onDenied?.invoke()
        }
    }

    fun requestPermission() {
        if (!hasContactsPermission()) {
            // A fragment host requests through the fragment itself so that the fragment's callback
            // receives the result; otherwise the request goes through the activity.
            fragment?.let {
                it.requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    REQUEST_CONTACT_PERMISSION,
                )
            } ?: run {
                activity!!.let {
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        REQUEST_CONTACT_PERMISSION,
                    )
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CONTACT_PERMISSION = 43963
    }
}
