package com.dalvenix.features.home.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.input.MultilineInputView;

/**
 * Review dialog binding with a ScrollView root: the send button (enabled once there is text) and
 * the multiline input are the children kept.
 */
public final class DialogWriteReviewBinding implements ViewBinding {
  public final TextView title;

  public final ScrollView rootView;

  public final MultilineInputView input;

  public DialogWriteReviewBinding(ScrollView rootView, TextView view, TextView title,
      MultilineInputView input) {
    this.rootView = rootView;
    this.title = title;
    this.input = input;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
