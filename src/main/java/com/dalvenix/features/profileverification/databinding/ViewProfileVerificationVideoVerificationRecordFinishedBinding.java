package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is typed as a plain View, so any view type can be passed as root.
 */
public final class ViewProfileVerificationVideoVerificationRecordFinishedBinding implements ViewBinding {
  public final View rootView;

  public final TextView textView;

  public ViewProfileVerificationVideoVerificationRecordFinishedBinding(View rootView,
      TextView textView, TextView secondTextView, TextView thirdTextView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
