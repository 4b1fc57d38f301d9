/*
 * Holds the views of the saved cards list screen: a toolbar, the list, an empty label, a
 * verification-in-progress view, a bottom frame, an add-new-card layout and button, and a
 * disabled-adding layout. bind is the only way to build it. bind finds the eight views by ID in a
 * fixed order and wraps the two included layouts in their own bindings. It throws with the
 * resource name of the first ID it cannot find.
 */
package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.cards.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityCardsListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppToolbarModal toolbar;

    public final RecyclerView cardsList;

    public final TextView cardsEmptyLabel;

    /**
     * cardVerificationInProgress is stored as a ViewBinding whose getRoot returns the found view,
     * so callers reach that view only through getRoot.
     */
    public final ViewBinding cardVerificationInProgress;

    public final FrameLayout bottomFrame;

    public final ViewAddNewCardBinding addNewCard;

    public final View addNewCardButton;

    public final ViewDisabledAddingNewCardBinding disabledAddingNewCard;

    private ActivityCardsListBinding(final LinearLayout rootView, final AppToolbarModal toolbar, final RecyclerView cardsList,
            final TextView cardsEmptyLabel, final View cardVerificationInProgress, final FrameLayout bottomFrame,
            final ViewAddNewCardBinding addNewCard, final View addNewCardButton,
            final ViewDisabledAddingNewCardBinding disabledAddingNewCard) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cardsList = cardsList;
        this.cardsEmptyLabel = cardsEmptyLabel;
        // The lambda satisfies ViewBinding because getRoot is that interface's one abstract
        // method, and it captures the constructor's View argument.
        this.cardVerificationInProgress = () -> cardVerificationInProgress;
        this.bottomFrame = bottomFrame;
        this.addNewCard = addNewCard;
        this.addNewCardButton = addNewCardButton;
        this.disabledAddingNewCard = disabledAddingNewCard;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCardsListBinding bind(final View rootView) {
        int id;
        // id is updated before every lookup, so after a break it still holds the ID whose view was
        // null. If toolbar, cardsList and cardsEmptyLabel are found but cardVerificationInProgress
        // is not, the break leaves id at R.id.cardVerificationInProgress and the exception names
        // it.
        missingId: {
            id = R.id.toolbar;
            AppToolbarModal toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.cardsList;
            RecyclerView cardsList = ViewBindings.findChildViewById(rootView, id);
            if (cardsList == null) {
                break missingId;
            }
            id = R.id.cardsEmptyLabel;
            TextView cardsEmptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardsEmptyLabel == null) {
                break missingId;
            }
            id = R.id.cardVerificationInProgress;
            View cardVerificationInProgress = ViewBindings.findChildViewById(rootView, id);
            if (cardVerificationInProgress == null) {
                break missingId;
            }
            id = R.id.bottomFrame;
            FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }
            id = R.id.addNewCard;
            View addNewCard = ViewBindings.findChildViewById(rootView, id);
            if (addNewCard == null) {
                break missingId;
            }
            id = R.id.addNewCardButton;
            // addNewCardButton is looked up from rootView on its own, separately from the
            // addNewCard layout found just above.
            View addNewCardButton = ViewBindings.findChildViewById(rootView, id);
            if (addNewCardButton == null) {
                break missingId;
            }
            id = R.id.disabledAddingNewCard;
            View disabledAddingNewCard = ViewBindings.findChildViewById(rootView, id);
            if (disabledAddingNewCard == null) {
                break missingId;
            }
            return new ActivityCardsListBinding((LinearLayout) rootView, toolbar, cardsList, cardsEmptyLabel,
                    cardVerificationInProgress, bottomFrame, ViewAddNewCardBinding.bind(addNewCard), addNewCardButton,
                    ViewDisabledAddingNewCardBinding.bind(disabledAddingNewCard));
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message,
        // and the failure is reported as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
