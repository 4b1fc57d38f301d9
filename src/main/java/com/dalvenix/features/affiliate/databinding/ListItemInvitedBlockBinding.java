/*
 * Implements ViewBinding with no fields; getRoot returns null, so it exposes no views.
 */
package com.dalvenix.features.affiliate.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemInvitedBlockBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }

}
