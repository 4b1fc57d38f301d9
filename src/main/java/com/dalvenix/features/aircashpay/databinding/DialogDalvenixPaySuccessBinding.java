/*
 * Wraps a payment success dialog view and exposes the PaymentSuccessfulView inside it. bind
 * forwards any root view to the private constructor, which stores the root and looks up the child.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.aircashpay.R;
import com.dalvenix.features.aircashpay.cards.PaymentSuccessfulView;

public final class DialogDalvenixPaySuccessBinding implements ViewBinding {

    private final View rootView;
    public final PaymentSuccessfulView paymentSuccessfulView;

    private DialogDalvenixPaySuccessBinding(View rootView) {
        this.rootView = rootView;
        // The lookup runs once at construction; a missing id leaves the field null.
        this.paymentSuccessfulView = rootView.findViewById(R.id.paymentSuccessfulView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDalvenixPaySuccessBinding bind(@NonNull View rootView) {
        return new DialogDalvenixPaySuccessBinding(rootView);
    }

}
