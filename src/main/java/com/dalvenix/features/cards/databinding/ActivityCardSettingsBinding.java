/*
 * Holds the views of the card settings screen: a toolbar, an included card item held as its own
 * binding, a primary check box and two buttons. inflate inflates the layout with no parent and
 * passes the root to bind. bind finds each view by ID in a fixed order and throws an exception
 * naming the first ID it cannot find.
 */
package com.dalvenix.features.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.cards.R;
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityCardSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppToolbarModal toolbarModal;

    public final ListItemCardBinding cardItem;

    public final CheckBoxView primaryCheckBox;

    public final View changeCardNameButton;

    public final View deleteCardButton;

    private ActivityCardSettingsBinding(final LinearLayout rootView, final AppToolbarModal toolbarModal,
            final ListItemCardBinding cardItem, final CheckBoxView primaryCheckBox, final View changeCardNameButton,
            final View deleteCardButton) {
        this.rootView = rootView;
        this.toolbarModal = toolbarModal;
        this.cardItem = cardItem;
        this.primaryCheckBox = primaryCheckBox;
        this.changeCardNameButton = changeCardNameButton;
        this.deleteCardButton = deleteCardButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCardSettingsBinding inflate(final LayoutInflater inflater) {
        // With a null parent the root comes back detached, and this call does not attach it
        // anywhere.
        return bind(inflater.inflate(R.layout.activity_card_settings, null, false));
    }

    public static ActivityCardSettingsBinding bind(final View rootView) {
        int id;
        // Each step sets id before looking the view up, so a break out of the labelled block
        // leaves id holding the ID that was not found. If primaryCheckBox is absent, the toolbar
        // and card item pass, id is R.id.primaryCheckBox at the break, and the message names that
        // ID. When several views are absent, the earliest in this order is the one reported.
        missingId: {
            id = R.id.toolbarModal;
            AppToolbarModal toolbarModal = ViewBindings.findChildViewById(rootView, id);
            if (toolbarModal == null) {
                break missingId;
            }
            id = R.id.cardItem;
            View cardItem = ViewBindings.findChildViewById(rootView, id);
            if (cardItem == null) {
                break missingId;
            }
            id = R.id.primaryCheckBox;
            CheckBoxView primaryCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (primaryCheckBox == null) {
                break missingId;
            }
            id = R.id.changeCardNameButton;
            View changeCardNameButton = ViewBindings.findChildViewById(rootView, id);
            if (changeCardNameButton == null) {
                break missingId;
            }
            id = R.id.deleteCardButton;
            View deleteCardButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteCardButton == null) {
                break missingId;
            }
            // cardItem is only checked for presence here and is then handed to
            // ListItemCardBinding.bind as that binding's root view.
            return new ActivityCardSettingsBinding((LinearLayout) rootView, toolbarModal, ListItemCardBinding.bind(cardItem),
                    primaryCheckBox, changeCardNameButton, deleteCardButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
