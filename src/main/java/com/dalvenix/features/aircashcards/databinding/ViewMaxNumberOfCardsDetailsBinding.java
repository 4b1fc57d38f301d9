/*
 * Gives typed access to the view_max_number_of_cards_details layout, whose LinearLayout root holds
 * titleLabel and subtitleLabel. inflate builds the layout detached, attaches it only when asked
 * and calls bind, which finds both labels by id and stores them with the root in final fields.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_max_number_of_cards_details. */
public final class ViewMaxNumberOfCardsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  private ViewMaxNumberOfCardsDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleLabel, @NonNull TextView subtitleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaxNumberOfCardsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaxNumberOfCardsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_max_number_of_cards_details, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewMaxNumberOfCardsDetailsBinding bind(@NonNull View rootView) {
    return new ViewMaxNumberOfCardsDetailsBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitleLabel));
  }
}
