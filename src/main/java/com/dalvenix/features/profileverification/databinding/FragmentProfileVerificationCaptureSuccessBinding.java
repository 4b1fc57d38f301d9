/*
 * Pairs a LinearLayout root with one TextView found under it by R.id.textView. bind does the
 * lookup, and the public constructor also accepts both views directly.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.fragment_profile_verification_capture_success that the code reads, found by id.
 */
public final class FragmentProfileVerificationCaptureSuccessBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView textView;

  public FragmentProfileVerificationCaptureSuccessBinding(LinearLayout root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationCaptureSuccessBinding bind(View rootView) {
    // The cast throws ClassCastException when the top view is not a LinearLayout. An absent
    // textView id leaves the field null, since the lookup is not checked.
    return new FragmentProfileVerificationCaptureSuccessBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView));
  }
}
