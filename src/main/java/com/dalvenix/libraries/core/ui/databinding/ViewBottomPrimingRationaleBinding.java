/*
 * Holds a root view, its message and title text views and a rationaleButton field, all filled
 * through the public constructor; getRoot returns the stored root.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewBottomPrimingRationaleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rationaleButton;

  /**
   * Callers must pass non-null views, which are stored as given.
   */
  public ViewBottomPrimingRationaleBinding(@NonNull View rootView, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.rationaleButton = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
