/*
 * Gives typed access to the view_new_card_details_2_steps layout, a LinearLayout root with one
 * titleLabel. inflate builds the layout without attaching, adds it to a parent when asked and
 * calls bind, which finds titleLabel by id and stores both views in final fields.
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

/** Views of view_new_card_details_2_steps. */
public final class ViewNewCardDetails2StepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleLabel;

  private ViewNewCardDetails2StepsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewCardDetails2StepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewCardDetails2StepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_new_card_details_2_steps, parent, false);
    // Fails if parent is null while attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewNewCardDetails2StepsBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws.
    return new ViewNewCardDetails2StepsBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleLabel));
  }
}
