/*
 * Exposes the success layout's LinearLayout root with two TextViews and a finish Button, each
 * looked up under the root by its R.id when bind is called.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_profile_verification_success that the code reads, found by id.
 */
public final class ViewProfileVerificationSuccessBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView titleText;

  public final TextView descriptionLabel;

  public final Button finishButton;

  public ViewProfileVerificationSuccessBinding(LinearLayout root, TextView titleText, TextView descriptionLabel, Button finishButton) {
    this.root = root;
    this.titleText = titleText;
    this.descriptionLabel = descriptionLabel;
    this.finishButton = finishButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationSuccessBinding bind(View rootView) {
    // The lookups run in constructor parameter order. titleText and descriptionLabel are both
    // TextViews, so swapping them would compile but bind the wrong views. None of the results is
    // checked, so a missing id gives a null field.
    return new ViewProfileVerificationSuccessBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.descriptionLabel),
        ViewBindings.<Button>findChildViewById(rootView, R.id.finishButton));
  }
}
