/*
 * Gives typed access to the list_item_winner_header layout, a ConstraintLayout root with one
 * TextView. Either inflate overload inflates the layout and ends in bind, and bind alone can wrap
 * a tree built elsewhere.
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

/** Views of list_item_winner_header. */
public final class ListItemWinnerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public ListItemWinnerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWinnerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is built without parent layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWinnerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_winner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWinnerHeaderBinding bind(@NonNull View rootView) {
    // The TextView is searched for among the root's descendants, and an absent id gives null. A
    // root that is not a ConstraintLayout fails the cast.
    return new ListItemWinnerHeaderBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView));
  }
}
