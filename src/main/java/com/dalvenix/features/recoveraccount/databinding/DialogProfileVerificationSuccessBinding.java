/*
 * Declares a ViewBinding type for a dialog layout, implementing only its getRoot method.
 */
package com.dalvenix.features.recoveraccount.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogProfileVerificationSuccessBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        throw null;
    }
}
