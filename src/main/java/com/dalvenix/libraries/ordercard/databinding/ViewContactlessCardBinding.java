package com.dalvenix.libraries.ordercard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of view_contactless_card (a merge layout: its root is the view it is inflated into). */
public final class ViewContactlessCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewContactlessCardBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactlessCardBinding bind(@NonNull View rootView) {
    return new ViewContactlessCardBinding(rootView);
  }
}
