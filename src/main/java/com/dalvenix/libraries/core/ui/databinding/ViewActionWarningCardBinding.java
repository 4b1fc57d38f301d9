package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the warning card's root view with its title and message texts. No lookup happens here;
 * callers supply all views.
 */
public final class ViewActionWarningCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public ViewActionWarningCardBinding(@NonNull View rootView, @NonNull TextView messageText,
      @NonNull TextView titleText) {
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
