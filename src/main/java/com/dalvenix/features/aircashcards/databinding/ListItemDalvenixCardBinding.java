/*
 * Binds a card list item that has a ConstraintLayout root, a card view, a lock image and a text
 * label. Both inflate overloads create the tree from the layout and hand it to bind, which casts
 * the root and finds each child by id. The resulting object holds those references for the item's
 * lifetime, so callers reach the children without repeated lookups.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dalvenix.libraries.cardactions.DalvenixCardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of list_item_dalvenix_card. */
public final class ListItemDalvenixCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DalvenixCardView cardView;

  @NonNull
  public final ImageView lockedCard;

  @NonNull
  public final TextView textView;

  /**
   * The constructor is private, so instances come only from bind, and through it from inflate.
   */
  private ListItemDalvenixCardBinding(@NonNull ConstraintLayout rootView, @NonNull DalvenixCardView cardView, @NonNull ImageView lockedCard, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.lockedCard = lockedCard;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDalvenixCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the item stays detached, which suits a list adapter
    // that adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDalvenixCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's own root rather than the parent, so
    // the cast in bind applies to the right view.
    View root = inflater.inflate(R.layout.list_item_dalvenix_card, parent, false);
    // When attachToParent is true a non-null parent is required, or addView throws a
    // NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ListItemDalvenixCardBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws; each findChildViewById returns null
    // for a missing id instead of failing.
    return new ListItemDalvenixCardBinding((ConstraintLayout) rootView,
        ViewBindings.<DalvenixCardView>findChildViewById(rootView, R.id.cardView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.lockedCard),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView));
  }
}
