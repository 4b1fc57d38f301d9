/*
 * Inflates activity_title_and_description and holds typed references to its LinearLayout root, a
 * toolbar and two TextViews, all obtained once in bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_title_and_description. */
public final class ActivityTitleAndDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView descriptionTextview;

  /**
   * Parameter order matches bind. The two TextView parameters share a type, so exchanging them
   * would compile but bind the title field to the description view and vice versa.
   */
  public ActivityTitleAndDescriptionBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull TextView titleTextview, @NonNull TextView descriptionTextview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleTextview = titleTextview;
    this.descriptionTextview = descriptionTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleAndDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleAndDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is left to the branch below, so
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_title_and_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleAndDescriptionBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root and throws ClassCastException otherwise. The children
    // are looked up by id among the root's descendants.
    return new ActivityTitleAndDescriptionBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleTextview),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.descriptionTextview));
  }
}
