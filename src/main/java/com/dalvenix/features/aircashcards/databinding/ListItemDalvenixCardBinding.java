package com.dalvenix.features.aircashcards.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.cardactions.DalvenixCardView;

/**
 * Keeps the card item's layout, card view and text view. All are final and set once, with no null
 * check.
 */
public final class ListItemDalvenixCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final DalvenixCardView cardView;
    public final TextView textView;

    public ListItemDalvenixCardBinding(ConstraintLayout rootLayout, DalvenixCardView cardView, TextView textView) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.textView = textView;
    }

    /**
     * Returns the outer layout; the card and text views are reached through their own fields.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
