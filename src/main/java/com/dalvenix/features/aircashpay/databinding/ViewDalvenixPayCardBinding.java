/*
 * Holds the views of the pay card layout after it is inflated into a caller's parent: a close
 * button, a container, three card views and a progress bar. The card views are for a code with an
 * amount, a code without an amount and transaction preparation. inflate attaches the layout to
 * parent and then looks the views up from parent, which becomes the binding's root.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.aircashpay.R;
import com.dalvenix.features.aircashpay.cards.CodeWithAmountView;
import com.dalvenix.features.aircashpay.cards.CodeWithoutAmountView;
import com.dalvenix.features.aircashpay.cards.PrepareTransactionView;

/** Views of view_dalvenix_pay_card, merged into the pay card. */
public final class ViewDalvenixPayCardBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final ImageView closeButton;
    public final FrameLayout acPayCardContainer;
    /**
     * These three fields have the feature's own card view types, and findViewById's result is cast
     * to the field's type. A layout view of another class under one of these IDs therefore fails
     * with a ClassCastException at this assignment.
     */
    public final CodeWithAmountView codeWithAmountView;
    public final CodeWithoutAmountView codeWithoutAmountView;
    public final PrepareTransactionView transactionPreparationView;
    public final ProgressBar progressBarDalvenixPay;

    private ViewDalvenixPayCardBinding(ViewGroup rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.closeButton);
        acPayCardContainer = rootView.findViewById(R.id.acPayCardContainer);
        codeWithAmountView = rootView.findViewById(R.id.codeWithAmountView);
        codeWithoutAmountView = rootView.findViewById(R.id.codeWithoutAmountView);
        transactionPreparationView = rootView.findViewById(R.id.transactionPreparationView);
        progressBarDalvenixPay = rootView.findViewById(R.id.progressBarDalvenixPay);
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDalvenixPayCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_dalvenix_pay_card, parent);
        return new ViewDalvenixPayCardBinding(parent);
    }
}
