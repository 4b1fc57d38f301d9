/*
 * Holds the views of the transaction preparation layout. Five views come in through the
 * constructor, and the constructor looks up backButton from rootView. PreparePayTap,
 * PrepareTransactionCollector and PrepareTransactionProgressTask work on amountView, btnContinue
 * and progressBarContainer through this binding.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.aircashpay.R;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of view_prepare_transaction, as PrepareTransactionView looks them up. */
public final class ViewPrepareTransactionBinding implements ViewBinding {
    private final View rootView;
    public final MoneyInputView amountView;
    public final TextView textViewAmountTitle;
    public final TextView btnContinue;
    public final RelativeLayout progressBarContainer;
    public final TextView textViewError;
    public final View backButton;

    public ViewPrepareTransactionBinding(@NonNull View rootView, @NonNull MoneyInputView amountView,
            @NonNull TextView textViewAmountTitle, @NonNull TextView btnContinue,
            @NonNull RelativeLayout progressBarContainer, @NonNull TextView textViewError) {
        this.rootView = rootView;
        this.amountView = amountView;
        this.textViewAmountTitle = textViewAmountTitle;
        this.btnContinue = btnContinue;
        this.progressBarContainer = progressBarContainer;
        this.textViewError = textViewError;
        // backButton is found by ID anywhere under rootView rather than passed in, and it stays
        // null if that ID is not in the tree.
        this.backButton = rootView.findViewById(R.id.backButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
