/*
 * Gives typed access to the list_item_paragraph layout: a ConstraintLayout root with title and
 * body TextViews. inflate builds the view tree and calls bind, which finds both text views under
 * the root and passes them to the constructor in that order.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_paragraph. */
public final class ListItemParagraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView bodyView;

  public ListItemParagraphBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView bodyView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.bodyView = bodyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below runs only when attachToParent is true and requires a non-null parent. inflate
    // itself never attaches, so it returns the new root.
    View root = inflater.inflate(R.layout.list_item_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParagraphBinding bind(@NonNull View rootView) {
    // Argument order must match the constructor, title first and body second. Swapping the lookups
    // would bind each field to the other view.
    return new ListItemParagraphBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.bodyView));
  }
}
