/*
 * Binds the view_card_locked layout, a RelativeLayout root that holds the lockedLabel text view.
 * Callers either inflate the layout through inflate, which then calls bind, or wrap an already
 * inflated root with bind directly.
 */
package com.dalvenix.features.carddetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.carddetails.R;

/** Views of view_card_locked. */
public final class ViewCardLockedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lockedLabel;

  public ViewCardLockedBinding(@NonNull RelativeLayout rootView, @NonNull TextView lockedLabel) {
    this.rootView = rootView;
    this.lockedLabel = lockedLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardLockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent supply layout params while
    // attaching is done separately; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.view_card_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardLockedBinding bind(@NonNull View rootView) {
    return new ViewCardLockedBinding((RelativeLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.lockedLabel));
  }
}
