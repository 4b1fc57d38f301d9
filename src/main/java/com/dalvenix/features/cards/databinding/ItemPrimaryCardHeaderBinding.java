/*
 * Implements ViewBinding without holding any views; getRoot always returns null.
 */
package com.dalvenix.features.cards.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemPrimaryCardHeaderBinding implements ViewBinding
{

    @Override
    public final View getRoot() {
        return null;
    }
}
