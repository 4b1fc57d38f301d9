/*
 * Gives typed access to the views of the view_active_card_details layout: a LinearLayout
 * container, three ActiveCardButton views and one ActiveCardSwitch. Callers either inflate the
 * layout, which builds it detached, adds it to a parent if asked and then binds it, or they call
 * bind on a root they already have. bind looks up each child by id under the root and passes them
 * all to the private constructor; because the fields are final, a binding never points at other
 * views later.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalvenix.libraries.core.views.ActiveCardButton;
import com.dalvenix.libraries.core.views.ActiveCardSwitch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_active_card_details. */
public final class ViewActiveCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactlessPaymentInfoContainer;

  @NonNull
  public final ActiveCardButton viewCardActivityButton;

  @NonNull
  public final ActiveCardButton changePinButton;

  /**
   * Typed as ActiveCardSwitch, unlike the three ActiveCardButton fields, although its id is
   * lockCardButton.
   */
  @NonNull
  public final ActiveCardSwitch lockCardButton;

  @NonNull
  public final ActiveCardButton cardSettingsButton;

  private ViewActiveCardDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactlessPaymentInfoContainer, @NonNull ActiveCardButton viewCardActivityButton, @NonNull ActiveCardButton changePinButton, @NonNull ActiveCardSwitch lockCardButton, @NonNull ActiveCardButton cardSettingsButton) {
    this.rootView = rootView;
    this.contactlessPaymentInfoContainer = contactlessPaymentInfoContainer;
    this.viewCardActivityButton = viewCardActivityButton;
    this.changePinButton = changePinButton;
    this.lockCardButton = lockCardButton;
    this.cardSettingsButton = cardSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root rather than the parent; attaching is done
    // separately on the next line.
    View root = inflater.inflate(R.layout.view_active_card_details, parent, false);
    // Fails when attachToParent is true and parent is null.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewActiveCardDetailsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new ViewActiveCardDetailsBinding((LinearLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.contactlessPaymentInfoContainer),
        ViewBindings.<ActiveCardButton>findChildViewById(rootView, R.id.viewCardActivityButton),
        ViewBindings.<ActiveCardButton>findChildViewById(rootView, R.id.changePinButton),
        ViewBindings.<ActiveCardSwitch>findChildViewById(rootView, R.id.lockCardButton),
        ViewBindings.<ActiveCardButton>findChildViewById(rootView, R.id.cardSettingsButton));
  }
}
