/*
 * Binds a dialog layout with a single OK button, which callers use to dismiss or confirm the
 * dialog.
 */
package com.dalvenix.features.home.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;

public final class DialogProfileVerifiedBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnOk;

  public DialogProfileVerifiedBinding(@NonNull View rootView, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The NonNull marks are only hints to tools; btnOk receives findViewById's result unchecked, so
   * it is null when the layout lacks that id.
   */
  @NonNull
  public static DialogProfileVerifiedBinding bind(@NonNull View rootView) {
    return new DialogProfileVerifiedBinding(rootView, rootView.findViewById(R.id.btnOk));
  }
}
