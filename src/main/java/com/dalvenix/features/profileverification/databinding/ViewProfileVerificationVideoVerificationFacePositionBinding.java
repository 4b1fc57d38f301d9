/*
 * Binds the face position layout and exposes its two hint TextViews, for moving farther and moving
 * closer, under a root kept as a plain View.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_profile_verification_video_verification_face_position that the code reads, found by id.
 */
public final class ViewProfileVerificationVideoVerificationFacePositionBinding implements ViewBinding {
  /**
   * Not cast, so any view can serve as the root.
   */
  public final View root;

  public final TextView moveFartherTextView;

  public final TextView moveCloserTextView;

  public ViewProfileVerificationVideoVerificationFacePositionBinding(View root, TextView moveFartherTextView, TextView moveCloserTextView) {
    this.root = root;
    this.moveFartherTextView = moveFartherTextView;
    this.moveCloserTextView = moveCloserTextView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationVideoVerificationFacePositionBinding bind(View rootView) {
    // Both lookups search only the root's children. If either id is absent, that field is null and
    // the binding is still built.
    return new ViewProfileVerificationVideoVerificationFacePositionBinding(rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.moveFartherTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.moveCloserTextView));
  }
}
