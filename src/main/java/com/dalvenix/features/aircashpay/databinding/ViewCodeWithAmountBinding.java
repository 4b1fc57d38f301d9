/*
 * Holds the views of the code-with-amount layout after it is inflated straight into a caller's
 * parent. inflate adds the layout's views to parent and then looks each one up by ID from parent,
 * so the binding's root is that parent rather than a separate root view.
 */
package com.dalvenix.features.aircashpay.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.aircashpay.R;
import com.dalvenix.libraries.core.ui.button.WarningButton;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of view_code_with_amount, merged into the card of a code with an amount. */
public final class ViewCodeWithAmountBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final TextView receiverText;
    public final TextView descriptionText;
    public final MoneyInputView moneyInput;
    public final TextView feeValue;
    public final TextView totalValue;
    public final Button payButton;
    public final WarningButton warningButton;

    private ViewCodeWithAmountBinding(ViewGroup rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under rootView; findViewById gives null for an ID it
        // does not find, and the field then holds that null.
        receiverText = rootView.findViewById(R.id.receiverText);
        descriptionText = rootView.findViewById(R.id.descriptionText);
        moneyInput = rootView.findViewById(R.id.moneyInput);
        feeValue = rootView.findViewById(R.id.feeValue);
        totalValue = rootView.findViewById(R.id.totalValue);
        payButton = rootView.findViewById(R.id.payButton);
        warningButton = rootView.findViewById(R.id.warningButton);
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCodeWithAmountBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the inflated views to parent, which is what lets the
        // constructor find them by searching from parent.
        inflater.inflate(R.layout.view_code_with_amount, parent);
        return new ViewCodeWithAmountBinding(parent);
    }
}
