/*
 * Exposes a labeled value row made of a label text, a value text and one ImageFilterView stored
 * both as imageView and as labeledTextCopyButton. inflate adds the layout to parent and then binds
 * against parent. bind looks up the copy button, label and value by ID and passes them to the
 * constructor by position.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ViewLabeledTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageFilterView labeledTextCopyButton;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters come in the order image, label, value, and the value TextView arrives under the
   * name root.
   */
  public ViewLabeledTextBinding(@NonNull View rootView, @NonNull ImageFilterView imageView,
      @NonNull TextView labelText, @NonNull TextView root) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.labelText = labelText;
    this.labeledTextCopyButton = imageView;
    this.valueText = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabeledTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The views are attached to parent, so the bind call below searches parent for the new
    // children.
    inflater.inflate(R.layout.view_labeled_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLabeledTextBinding bind(@NonNull View rootView) {
    // The view found under labeledTextCopyButton fills both image fields, and the argument order
    // must match the constructor's.
    return new ViewLabeledTextBinding((View) rootView,
        ViewBindings.<ImageFilterView>findChildViewById(rootView, R.id.labeledTextCopyButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.labelText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.valueText));
  }
}
