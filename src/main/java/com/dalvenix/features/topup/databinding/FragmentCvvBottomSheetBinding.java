/*
 * Holds the views of the fragment_cvv_bottom_sheet layout inside a LinearLayout root: an image, a
 * TextInputView for the entry and a confirm button. inflate creates the tree, and bind maps ids to
 * the final fields through the private constructor.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of fragment_cvv_bottom_sheet. */
public final class FragmentCvvBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputView cvvInput;

  /**
   * Same field name as confirmButton in ActivityTopUpBinding. Each binding looks the view up in
   * its own tree, so the two fields refer to different buttons.
   */
  @NonNull
  public final Button confirmButton;

  private FragmentCvvBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextInputView cvvInput, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cvvInput = cvvInput;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCvvBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCvvBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_cvv_bottom_sheet, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentCvvBottomSheetBinding bind(@NonNull View rootView) {
    // Lookups start below rootView and follow the constructor's parameter order.
    return new FragmentCvvBottomSheetBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageView),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.cvvInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
