/*
 * Holds the twelve views of the code-without-amount layout, looked up by ID from a root view that
 * is already inflated. bind does no inflating and only runs the constructor's lookups, so the
 * views must already sit under rootView when bind is called.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.aircashpay.R;
import com.dalvenix.libraries.core.ui.button.WarningButton;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of view_code_without_amount, merged into the card of a code without an amount. */
public final class ViewCodeWithoutAmountBinding implements ViewBinding {
    private final View rootView;
    public final TextView receiverText;
    public final MoneyInputView moneyInput;
    /**
     * CodeWithoutAmountOnAmountSet reads this input's text as the barcode description, sending
     * blank text as null. After reporting the barcode it clears this input's focus together with
     * moneyInput's.
     */
    public final TextInputView descriptionInput;
    public final ViewGroup feeInfo;
    public final TextView feeLabel;
    public final TextView feeValue;
    public final TextView totalLabel;
    public final TextView totalValue;
    public final Button payButton;
    public final Button confirmButton;
    public final Button backButton;
    public final WarningButton warningButton;

    private ViewCodeWithoutAmountBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches rootView and everything under it, and a view whose ID is not found
        // leaves its field null.
        receiverText = rootView.findViewById(R.id.receiverText);
        moneyInput = rootView.findViewById(R.id.moneyInput);
        descriptionInput = rootView.findViewById(R.id.descriptionInput);
        feeInfo = rootView.findViewById(R.id.feeInfo);
        feeLabel = rootView.findViewById(R.id.feeLabel);
        feeValue = rootView.findViewById(R.id.feeValue);
        totalLabel = rootView.findViewById(R.id.totalLabel);
        totalValue = rootView.findViewById(R.id.totalValue);
        payButton = rootView.findViewById(R.id.payButton);
        confirmButton = rootView.findViewById(R.id.confirmButton);
        backButton = rootView.findViewById(R.id.backButton);
        warningButton = rootView.findViewById(R.id.warningButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCodeWithoutAmountBinding bind(@NonNull View rootView) {
        return new ViewCodeWithoutAmountBinding(rootView);
    }
}
