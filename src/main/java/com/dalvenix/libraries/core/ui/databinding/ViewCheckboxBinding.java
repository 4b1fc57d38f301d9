/*
 * Holds the check box, its text and the info icon found under one root group. bind looks each
 * child up by id among the root's descendants and keeps that root as getRoot, so the views live as
 * long as that group.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_checkbox, merged into the checkbox view. */
public final class ViewCheckboxBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView info;

  public ViewCheckboxBinding(@NonNull ViewGroup rootView, @NonNull CheckBox checkBox, @NonNull TextView textView, @NonNull ImageView info) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
    this.info = info;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ViewGroup, so it must be the group the layout was merged into; any other
   * View throws ClassCastException.
   */
  @NonNull
  public static ViewCheckboxBinding bind(@NonNull View rootView) {
    return new ViewCheckboxBinding((ViewGroup) rootView,
        ViewBindings.<CheckBox>findChildViewById(rootView, R.id.checkBox),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.info));
  }
}
