/*
 * Wraps the views of an expandable content layout whose children are inflated straight into a
 * caller's view group. inflate adds the layout's children to parent and then binds parent itself.
 * As a result, getRoot returns the caller's own view group, not a new one. bind finds the title,
 * icon and content by id beneath that group.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_expandable_content, merged into the parent. */
public final class ViewExpandableContentBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView content;

  public ViewExpandableContentBinding(@NonNull ViewGroup rootView, @NonNull TextView titleTextView, @NonNull ImageView expandIcon, @NonNull TextView content) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.expandIcon = expandIcon;
    this.content = content;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableContentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This inflate overload attaches the children to parent and returns parent. The result is
    // therefore ignored, and parent is bound directly.
    inflater.inflate(R.layout.view_expandable_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExpandableContentBinding bind(@NonNull View rootView) {
    // Only a ViewGroup cast is made, so any view group holding these children can be bound.
    return new ViewExpandableContentBinding((ViewGroup) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleTextView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.expandIcon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.content));
  }
}
