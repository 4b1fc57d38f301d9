/*
 * Binds a LinearLayout root that contains a nested generic-error layout. bind finds that nested
 * view by R.id.genericErrorBinding and leaves its inner lookups to
 * ViewLoginVerificationGenericErrorBinding.bind.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.fragment_login_verification_error that the code reads, found by id.
 */
public final class FragmentLoginVerificationErrorBinding implements ViewBinding {
  public final LinearLayout root;

  public final ViewLoginVerificationGenericErrorBinding genericErrorBinding;

  public FragmentLoginVerificationErrorBinding(LinearLayout root, ViewLoginVerificationGenericErrorBinding genericErrorBinding) {
    this.root = root;
    this.genericErrorBinding = genericErrorBinding;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentLoginVerificationErrorBinding bind(View rootView) {
    // The nested bind runs before this constructor. A required id missing inside the nested layout
    // therefore throws a NullPointerException naming that id before this binding exists.
    return new FragmentLoginVerificationErrorBinding((LinearLayout) rootView,
        ViewLoginVerificationGenericErrorBinding.bind(ViewBindings.findChildViewById(rootView, R.id.genericErrorBinding)));
  }
}
