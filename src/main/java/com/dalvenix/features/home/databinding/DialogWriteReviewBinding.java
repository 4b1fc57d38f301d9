package com.dalvenix.features.home.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.input.MultilineInputView;

/**
 * Review dialog binding with a ScrollView root; the title text and the multiline input are the
 * children kept.
 */
public final class DialogWriteReviewBinding implements ViewBinding {
  public final TextView titleText;

  public final ScrollView rootView;

  public final MultilineInputView inputView;

  public DialogWriteReviewBinding(ScrollView rootView, TextView view, TextView titleText,
      MultilineInputView inputView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inputView = inputView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
