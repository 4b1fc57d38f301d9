package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the warning button's root view and its title and message texts. All of them are required
 * to be non-null.
 */
public final class ButtonWarningBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public ButtonWarningBinding(@NonNull View rootView, @NonNull LinearLayout buttonWarningRootView,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
