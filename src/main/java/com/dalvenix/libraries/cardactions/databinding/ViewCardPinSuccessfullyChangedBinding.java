package com.dalvenix.libraries.cardactions.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewCardPinSuccessfullyChangedBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
