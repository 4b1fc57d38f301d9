/*
 * Holds a ConstraintLayout root with two TextViews, valueView and keyView, for the
 * list_item_partner_param_header layout. The inflate overloads inflate the layout and pass its
 * root to bind, which looks up both text views by id.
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

/** Views of list_item_partner_param_header. */
public final class ListItemPartnerParamHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView keyView;

  /**
   * Parameters come value first, then key, and bind passes its lookups in that same order.
   */
  public ListItemPartnerParamHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView valueView, @NonNull TextView keyView) {
    this.rootView = rootView;
    this.valueView = valueView;
    this.keyView = keyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPartnerParamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPartnerParamHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns the root. addView below attaches
    // it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_partner_param_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPartnerParamHeaderBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's descendants and returns null when the id is absent.
    return new ListItemPartnerParamHeaderBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.valueView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.keyView));
  }
}
