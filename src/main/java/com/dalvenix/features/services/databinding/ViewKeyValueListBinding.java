/*
 * Binds the view_key_value_list layout: a ConstraintLayout root containing a RecyclerView. inflate
 * inflates the layout and delegates to bind, which finds the RecyclerView by id. The binding sets
 * no adapter on the RecyclerView.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of view_key_value_list. */
public final class ViewKeyValueListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public ViewKeyValueListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyValueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyValueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the root. addView attaches it when
    // attachToParent is true and then needs a parent.
    View root = inflater.inflate(R.layout.view_key_value_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyValueListBinding bind(@NonNull View rootView) {
    // findChildViewById yields null when the id is not under the root.
    return new ViewKeyValueListBinding((ConstraintLayout) rootView,
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.listView));
  }
}
