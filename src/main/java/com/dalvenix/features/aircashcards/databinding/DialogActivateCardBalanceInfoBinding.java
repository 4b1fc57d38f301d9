/*
 * Implements ViewBinding with no fields; getRoot throws a NullPointerException instead of
 * returning a view.
 */
package com.dalvenix.features.aircashcards.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogActivateCardBalanceInfoBinding implements ViewBinding {

    @Override
    public View getRoot() {
        throw null;
    }

}
