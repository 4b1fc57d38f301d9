/*
 * Gives typed access to the root and three child views of the fragment_video_verification_dialog
 * layout. inflate builds that layout, attaches it to the parent only on request and then runs
 * bind, which finds titleView, btnCameraSubmit and btnCameraDismiss by id under the root and
 * stores them in final fields.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of fragment_video_verification_dialog. */
public final class FragmentVideoVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button btnCameraSubmit;

  @NonNull
  public final Button btnCameraDismiss;

  private FragmentVideoVerificationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull Button btnCameraSubmit, @NonNull Button btnCameraDismiss) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.btnCameraSubmit = btnCameraSubmit;
    this.btnCameraDismiss = btnCameraDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoVerificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoVerificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_video_verification_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentVideoVerificationDialogBinding bind(@NonNull View rootView) {
    // rootView must itself be a LinearLayout or the cast throws.
    return new FragmentVideoVerificationDialogBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.btnCameraSubmit),
        ViewBindings.<Button>findChildViewById(rootView, R.id.btnCameraDismiss));
  }
}
