package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the root view and the state text as fields. Both are passed in by the caller.
 */
public final class ViewPublicStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView stateText;

  public ViewPublicStateBinding(@NonNull View rootView, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull TextView stateText) {
    this.rootView = rootView;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
