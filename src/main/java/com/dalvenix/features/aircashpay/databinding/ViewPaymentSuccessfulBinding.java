/*
 * Holds the four views of the payment-success layout under a ConstraintLayout root. The public
 * constructor only stores the views a caller passes in and looks nothing up itself.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** Views of view_payment_successful, as PaymentSuccessfulView looks them up. */
public final class ViewPaymentSuccessfulBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * backToHomeButton and transactionDetailsButton are typed as TextView, so only TextView
     * methods reach them through this binding. newPaymentButton is a MaterialButton.
     */
    public final TextView backToHomeButton;
    public final MaterialButton newPaymentButton;
    public final TextView labelPrimary;
    public final TextView transactionDetailsButton;

    public ViewPaymentSuccessfulBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backToHomeButton,
            @NonNull MaterialButton newPaymentButton, @NonNull TextView labelPrimary,
            @NonNull TextView transactionDetailsButton) {
        this.rootView = rootView;
        this.backToHomeButton = backToHomeButton;
        this.newPaymentButton = newPaymentButton;
        this.labelPrimary = labelPrimary;
        this.transactionDetailsButton = transactionDetailsButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
