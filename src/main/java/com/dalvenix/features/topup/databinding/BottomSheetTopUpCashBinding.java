/*
 * Holds the views of the bottom_sheet_top_up_cash layout, whose root is a LinearLayout. The
 * three-argument inflate creates the tree and then calls bind, while code that already has the
 * inflated view can call bind directly. bind finds every child by id and passes them to the
 * private constructor, which stores them in final public fields. The root stays private and is
 * reached through getRoot.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.barcode.views.BarcodeView;
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView;

/** Views of bottom_sheet_top_up_cash. */
public final class BottomSheetTopUpCashBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose LinearLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final BarcodeView ssBarcode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final DigitCodeView digitCodeContainer;

  @NonNull
  public final TextView codeValidRemainingTimeLabel;

  @NonNull
  public final Button locationsButton;

  private BottomSheetTopUpCashBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView pageTitle, @NonNull BarcodeView ssBarcode, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull DigitCodeView digitCodeContainer, @NonNull TextView codeValidRemainingTimeLabel, @NonNull Button locationsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pageTitle = pageTitle;
    this.ssBarcode = ssBarcode;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.digitCodeContainer = digitCodeContainer;
    this.codeValidRemainingTimeLabel = codeValidRemainingTimeLabel;
    this.locationsButton = locationsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTopUpCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a container, so
    // the caller adds getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTopUpCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return parent instead of the new
    // root, and bind would then cast the wrong view. For that reason the layout is inflated
    // detached and added on the next line.
    View root = inflater.inflate(R.layout.bottom_sheet_top_up_cash, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetTopUpCashBinding bind(@NonNull View rootView) {
    // Each lookup searches the children of rootView, not rootView itself. The arguments follow the
    // constructor's parameter order, so adding a view means changing both lists in step.
    return new BottomSheetTopUpCashBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.pageTitle),
        ViewBindings.<BarcodeView>findChildViewById(rootView, R.id.ssBarcode),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvDescription),
        ViewBindings.<DigitCodeView>findChildViewById(rootView, R.id.digitCodeContainer),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.codeValidRemainingTimeLabel),
        ViewBindings.<Button>findChildViewById(rootView, R.id.locationsButton));
  }
}
