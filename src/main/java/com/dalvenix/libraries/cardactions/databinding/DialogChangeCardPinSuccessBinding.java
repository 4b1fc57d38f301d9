package com.dalvenix.libraries.cardactions.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogChangeCardPinSuccessBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        throw null;
    }
}
