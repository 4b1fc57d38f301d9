/*
 * Inflates activity_services and holds typed references to its LinearLayout root and seven
 * descendants, among them two RecyclerViews, a FragmentContainerView and a TextView. Both inflate
 * overloads end in bind, which can also be called on an existing view. Each child is found by id
 * once and stored in a final field.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_services. */
public final class ActivityServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final FrameLayout locationView;

  @NonNull
  public final FragmentContainerView locationFragment;

  @NonNull
  public final RecyclerView serviceGroupList;

  @NonNull
  public final FrameLayout serviceHeaderView;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final RecyclerView servicesList;

  /**
   * Takes the root plus the seven views in the order bind resolves them. The two RecyclerView
   * parameters share a type, as do the two FrameLayout parameters, so swapping neighbours here
   * would compile and bind the wrong view to a field.
   */
  public ActivityServicesBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull FrameLayout locationView, @NonNull FragmentContainerView locationFragment, @NonNull RecyclerView serviceGroupList, @NonNull FrameLayout serviceHeaderView, @NonNull TextView emptyState, @NonNull RecyclerView servicesList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.locationView = locationView;
    this.locationFragment = locationFragment;
    this.serviceGroupList = serviceGroupList;
    this.serviceHeaderView = serviceHeaderView;
    this.emptyState = emptyState;
    this.servicesList = servicesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_services, parent, false);
    // An attachToParent of true needs a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root, not the root itself, so the root is passed
    // through by a cast. The cast throws ClassCastException if the given view is not a
    // LinearLayout.
    return new ActivityServicesBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.locationView),
        ViewBindings.<FragmentContainerView>findChildViewById(rootView, R.id.locationFragment),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.serviceGroupList),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.serviceHeaderView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.emptyState),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.servicesList));
  }
}
