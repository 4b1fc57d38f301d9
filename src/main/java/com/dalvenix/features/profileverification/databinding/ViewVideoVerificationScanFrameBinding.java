/*
 * Binds the four ImageViews of the scan frame layout. inflate puts the layout straight into a
 * given parent and then binds against that parent, so root is the parent itself and not a view of
 * the layout. bind on its own can be used on a root that was inflated elsewhere.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_video_verification_scan_frame that the code reads, found by id.
 */
public final class ViewVideoVerificationScanFrameBinding implements ViewBinding {
  public final View root;

  public final ImageView circle1;

  public final ImageView circle2;

  public final ImageView circle3;

  public final ImageView circle4;

  public ViewVideoVerificationScanFrameBinding(View root, ImageView circle1, ImageView circle2, ImageView circle3, ImageView circle4) {
    this.root = root;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circle4 = circle4;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewVideoVerificationScanFrameBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which makes circle1 to circle4 findable under it. The parent must therefore be a
    // ViewGroup that can hold them.
    inflater.inflate(R.layout.view_video_verification_scan_frame, parent);
    return bind(parent);
  }

  public static ViewVideoVerificationScanFrameBinding bind(View rootView) {
    return new ViewVideoVerificationScanFrameBinding(rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.circle1),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.circle2),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.circle3),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.circle4));
  }
}
