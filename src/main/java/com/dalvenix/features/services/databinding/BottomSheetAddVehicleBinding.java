/*
 * Inflates bottom_sheet_add_vehicle and holds typed references to its root and six descendants,
 * two of them TextInputViews and two Buttons, each resolved by id once in bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of bottom_sheet_add_vehicle. */
public final class BottomSheetAddVehicleBinding implements ViewBinding {
  /**
   * Typed as plain View because bind passes the root through without a cast, so the layout may use
   * any root view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextInputView etLicensePlate;

  @NonNull
  public final TextInputView etName;

  @NonNull
  public final Button btnDeleteVehicle;

  @NonNull
  public final Button confirmButton;

  /**
   * Arguments follow bind's lookup order. The paired TextInputView parameters share a type, as do
   * the paired Button parameters, so a swap would compile and cross etLicensePlate with etName or
   * btnDeleteVehicle with confirmButton.
   */
  public BottomSheetAddVehicleBinding(@NonNull View rootView, @NonNull ImageButton closeButton, @NonNull TextView txtTitle, @NonNull TextInputView etLicensePlate, @NonNull TextInputView etName, @NonNull Button btnDeleteVehicle, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.txtTitle = txtTitle;
    this.etLicensePlate = etLicensePlate;
    this.etName = etName;
    this.btnDeleteVehicle = btnDeleteVehicle;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than the parent, which is
    // what bind wraps; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_add_vehicle, parent, false);
    if (attachToParent) {
      // An attachToParent of true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddVehicleBinding bind(@NonNull View rootView) {
    return new BottomSheetAddVehicleBinding(rootView,
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.txtTitle),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.etLicensePlate),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.etName),
        ViewBindings.<Button>findChildViewById(rootView, R.id.btnDeleteVehicle),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
