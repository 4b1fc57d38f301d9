/*
 * Wraps the views of a card-secure countdown screen: a LinearLayout root holding an icon, title,
 * message, a CountDownView, a second confirm text, a waiting image, transaction details, and
 * cancel and confirm buttons. The constructor is private, so bind is the only way to build one. It
 * looks up each of the nine children under the given root in a fixed order, and at the first one
 * absent it throws, naming that id, instead of returning a binding with a null field. There is no
 * inflate method, so the caller inflates the layout and passes in its root.
 */
package com.dalvenix.features.cardsecure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.cardsecure.R;
import com.dalvenix.features.cardsecure.countdown.views.CountDownView;

public final class ActivityCardSecureCountDownBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;

    public final ImageView icon;

    public final TextView title;

    public final TextView message;

    public final CountDownView countDownView;

    public final TextView tvConfirmTextTwo;

    public final ImageView ivWaitingForMerchantCommand;

    public final TextView tvTransactionDetails;

    public final Button cancelTransactionButton;

    public final Button confirmTransactionButton;

    private ActivityCardSecureCountDownBinding(final LinearLayout rootView, final ImageView icon, final TextView title, final TextView message, final CountDownView countDownView, final TextView tvConfirmTextTwo, final ImageView ivWaitingForMerchantCommand, final TextView tvTransactionDetails, final Button cancelTransactionButton, final Button confirmTransactionButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.countDownView = countDownView;
        this.tvConfirmTextTwo = tvConfirmTextTwo;
        this.ivWaitingForMerchantCommand = ivWaitingForMerchantCommand;
        this.tvTransactionDetails = tvTransactionDetails;
        this.cancelTransactionButton = cancelTransactionButton;
        this.confirmTransactionButton = confirmTransactionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a LinearLayout, or the cast throws ClassCastException. That
     * cast runs only after all nine lookups have succeeded.
     */
    public static ActivityCardSecureCountDownBinding bind(final View rootView) {
        int id;
        // id always holds the lookup being tried, so a break out of this labelled block leaves it
        // naming the missing view. For example, if title is absent the block exits with id equal
        // to R.id.title, and the icon found before it is dropped.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.countDownView;
            CountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
            if (countDownView == null) {
                break missingId;
            }
            id = R.id.tvConfirmTextTwo;
            TextView tvConfirmTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmTextTwo == null) {
                break missingId;
            }
            id = R.id.ivWaitingForMerchantCommand;
            ImageView ivWaitingForMerchantCommand = ViewBindings.findChildViewById(rootView, id);
            if (ivWaitingForMerchantCommand == null) {
                break missingId;
            }
            id = R.id.tvTransactionDetails;
            TextView tvTransactionDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvTransactionDetails == null) {
                break missingId;
            }
            id = R.id.cancelTransactionButton;
            Button cancelTransactionButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelTransactionButton == null) {
                break missingId;
            }
            id = R.id.confirmTransactionButton;
            Button confirmTransactionButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmTransactionButton == null) {
                break missingId;
            }
            // Reached only when every one of the nine lookups returned non-null.
            return new ActivityCardSecureCountDownBinding((LinearLayout) rootView, icon, title, message, countDownView, tvConfirmTextTwo, ivWaitingForMerchantCommand, tvTransactionDetails, cancelTransactionButton, confirmTransactionButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // local named missingId does not clash with the label, since Java keeps labels apart from
        // variables.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
