/*
 * Implements ViewBinding with no fields; getRoot returns null, so it exposes no views.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewInfoCodeBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }

}
