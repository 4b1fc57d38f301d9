/*
 * Binds a limit row whose LinearLayout root holds a name label and a value label. Its three
 * inflate overloads all lead to the three-argument form, which inflates the layout, optionally
 * adds it to the parent, and calls bind. bind casts the root and finds both labels by id.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_limit_item. */
public final class ViewLimitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView valueLabel;

  private ViewLimitItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameLabel, @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attaching yields a detached row that carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches, so it suits filling a container row by row.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewLimitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row's own root, which bind then casts, rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_limit_item, parent, false);
    // Attaching with a null parent throws a NullPointerException in addView.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewLimitItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; each label is null when its id is
    // absent.
    return new ViewLimitItemBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.nameLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.valueLabel));
  }
}
