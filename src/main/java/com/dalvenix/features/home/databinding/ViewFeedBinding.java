/*
 * Gives typed access to the feed view's background, titles, logo and tab indicator. inflate builds
 * the layout under a parent and binds the layout's own root.
 */
package com.dalvenix.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewFeedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundLayout;

  @NonNull
  public final TextView mainTitleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TabLayout indicator;

  private ViewFeedBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.backgroundLayout = rootView.findViewById(R.id.backgroundLayout);
    this.mainTitleTextView = rootView.findViewById(R.id.mainTitleTextView);
    this.subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
    this.logoImageView = rootView.findViewById(R.id.logoImageView);
    this.indicator = rootView.findViewById(R.id.indicator);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the returned view is always the layout's own root. Passing
    // parent still gives that root layout params from it.
    View root = inflater.inflate(R.layout.view_feed, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps rootView the layout's root even when attachToParent
      // is true.
      parent.addView(root);
    }
    return new ViewFeedBinding(root);
  }
}
