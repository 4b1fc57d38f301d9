/*
 * Holds the activity_card_verification views: a RelativeLayout root with a nav host
 * FragmentContainerView, the toolbar and a progress bar. inflate builds the tree and hands its
 * root to bind. bind reads the three children with findViewById and does no checks, so a child
 * missing from the layout reaches its field as null.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_card_verification: the nav host under the toolbar and the step progress bar. */
public final class ActivityCardVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityCardVerificationBinding(@NonNull RelativeLayout rootView, @NonNull FragmentContainerView navHostFragment, @NonNull AppToolbarDefault toolbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. The view is added by
    // hand afterwards, and only when attachToParent is true; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_card_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardVerificationBinding bind(@NonNull View rootView) {
    return new ActivityCardVerificationBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.navHostFragment),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progressBar));
  }
}
