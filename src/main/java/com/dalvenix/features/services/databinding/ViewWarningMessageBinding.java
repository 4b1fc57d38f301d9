/*
 * Gives typed access to the view_warning_message layout: a ConstraintLayout root holding title and
 * message TextViews. The inflate overloads inflate the layout resource and pass its root to bind,
 * which finds both text views by id.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of view_warning_message. */
public final class ViewWarningMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  public ViewWarningMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWarningMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWarningMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately by addView, which runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_warning_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWarningMessageBinding bind(@NonNull View rootView) {
    // Title is looked up before message, matching the constructor, and either is null if its id is
    // not under the root.
    return new ViewWarningMessageBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageView));
  }
}
