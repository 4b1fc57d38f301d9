package com.dalvenix.libraries.ordercard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of view_card_creation_in_progress (a merge layout: its root is the view it is inflated into). */
public final class ViewCardCreationInProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewCardCreationInProgressBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardCreationInProgressBinding bind(@NonNull View rootView) {
    return new ViewCardCreationInProgressBinding(rootView);
  }
}
