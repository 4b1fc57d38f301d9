/*
 * Holds the views of the view_transaction_method layout. inflate builds the layout without
 * attaching it, adds it to the parent itself when asked, then passes the root to bind. bind looks
 * up icNew, icon and title by id beneath a LinearLayout root.
 */
package com.dalvenix.libraries.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.settings.R;

/** Views of view_transaction_method. */
public final class ViewTransactionMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View icNew;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ViewTransactionMethodBinding(@NonNull LinearLayout rootView, @NonNull View icNew, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icNew = icNew;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, so bind gets the right view; the add to the parent is done separately below.
    View root = inflater.inflate(R.layout.view_transaction_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionMethodBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so bind needs a view whose root is that type; each child
    // is found by its id beneath it.
    return new ViewTransactionMethodBinding((LinearLayout) rootView,
        ViewBindings.<View>findChildViewById(rootView, R.id.icNew),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.icon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title));
  }
}
