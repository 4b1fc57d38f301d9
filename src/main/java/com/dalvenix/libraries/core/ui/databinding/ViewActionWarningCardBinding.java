/*
 * Exposes the message and title text views of an action warning card, plus a positiveButton field.
 * inflate adds the card layout to parent and then binds against parent. The returned binding's
 * root is therefore the parent, and the children are found beneath it.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.core.ui.R;

public final class ViewActionWarningCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView positiveButton;

  public ViewActionWarningCardBinding(@NonNull View rootView, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.positiveButton = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionWarningCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with a non-null parent and no attach flag adds the views to parent, which is why
    // bind is given parent rather than the returned view.
    inflater.inflate(R.layout.view_action_warning_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewActionWarningCardBinding bind(@NonNull View rootView) {
    // The given view is kept as the root, and each child is resolved by its R.id constant and
    // handed straight to the constructor.
    return new ViewActionWarningCardBinding((View) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText));
  }
}
