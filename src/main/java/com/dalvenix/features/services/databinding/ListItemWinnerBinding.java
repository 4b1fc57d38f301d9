/*
 * Holds the views of a winner entry: an icon and four texts for the full name, phone number, city
 * and a winner tag, under a ConstraintLayout root. inflate creates R.layout.list_item_winner and
 * passes it to bind. bind resolves each view by its id and stores the views for callers that set
 * their content.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_winner. */
public final class ListItemWinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView fullNameView;

  @NonNull
  public final TextView phoneNumberView;

  @NonNull
  public final TextView cityView;

  @NonNull
  public final TextView winnerTag;

  /**
   * The four TextView parameters are told apart only by position, so bind's lookup order must stay
   * aligned with this signature.
   */
  public ListItemWinnerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView, @NonNull TextView fullNameView, @NonNull TextView phoneNumberView, @NonNull TextView cityView, @NonNull TextView winnerTag) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.fullNameView = fullNameView;
    this.phoneNumberView = phoneNumberView;
    this.cityView = cityView;
    this.winnerTag = winnerTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException. A caller
    // that attaches must supply the container.
    View root = inflater.inflate(R.layout.list_item_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWinnerBinding bind(@NonNull View rootView) {
    // All lookups happen in this call. Afterwards the holder simply keeps the references for as
    // long as it lives.
    return new ListItemWinnerBinding((ConstraintLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.iconView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.fullNameView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.phoneNumberView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cityView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.winnerTag));
  }
}
