/*
 * Holds direct references to a warning layout's root view, its LinearLayout container and two text
 * views, so callers can reach them without repeated lookups. bind is the only factory, and it
 * fills every field in one pass over the given root.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.R;

public final class ButtonWarningBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  /**
   * The LinearLayout comes before the two texts here but is stored as container, so callers must
   * follow this parameter order rather than the field order.
   */
  public ButtonWarningBinding(@NonNull View rootView, @NonNull LinearLayout buttonWarningRootView,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.container = buttonWarningRootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWarningBinding bind(@NonNull View rootView) {
    // The given view itself becomes the root, and the three children are looked up beneath it by
    // resource ID in the order the constructor expects.
    return new ButtonWarningBinding((View) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.buttonWarningRootView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText));
  }
}
