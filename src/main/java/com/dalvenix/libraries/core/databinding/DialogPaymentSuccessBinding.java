/*
 * A view binding with no views whose getRoot always throws a NullPointerException.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogPaymentSuccessBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        throw null;
    }
}
