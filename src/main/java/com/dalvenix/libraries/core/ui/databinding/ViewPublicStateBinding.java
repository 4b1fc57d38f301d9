/*
 * Binds a public-state panel with a title, a state text and sign-in and sign-up buttons, all of
 * them TextViews. inflate is the only factory. It adds the layout to parent, looks up five
 * children beneath parent, and passes them to the constructor in parameter order.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPublicStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView signInButton;

  @NonNull
  public final TextView signUpButton;

  /**
   * Five TextViews arrive in the order description, title, state, sign-in, sign-up. Callers must
   * keep that order, because all five share one type and a swap still compiles.
   */
  public ViewPublicStateBinding(@NonNull View rootView, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull TextView stateText, @NonNull TextView signInButton,
      @NonNull TextView signUpButton) {
    this.rootView = rootView;
    this.stateText = stateText;
    this.titleText = titleText;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPublicStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is attached to parent, so parent serves as both the binding's root and the scope
    // of every lookup below.
    inflater.inflate(R.layout.view_public_state, parent);
    return new ViewPublicStateBinding(parent,
        ViewBindings.<TextView>findChildViewById(parent, R.id.descriptionText),
        ViewBindings.<TextView>findChildViewById(parent, R.id.titleText),
        ViewBindings.<TextView>findChildViewById(parent, R.id.stateText),
        ViewBindings.<TextView>findChildViewById(parent, R.id.signInButton),
        ViewBindings.<TextView>findChildViewById(parent, R.id.signUpButton));
  }

}
