/*
 * Binds activity_parking_add_vehicle: a modal toolbar, plate and name text inputs, an add button,
 * a scroll view and a bottom frame. inflate builds the tree and calls bind, which resolves each id
 * among the root's children and passes the views, in constructor order, to final fields. getRoot
 * gives the LinearLayout root.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

/** Views of activity_parking_add_vehicle. */
public final class ActivityParkingAddVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  /**
   * plateInput and nameInput are both TextInputView, so swapping their order in bind would compile
   * yet bind each field to the other input.
   */
  @NonNull
  public final TextInputView plateInput;

  @NonNull
  public final TextInputView nameInput;

  @NonNull
  public final Button addVehicleButton;

  /**
   * bind follows constructor order, not layout order, which is why scrollView and bottomView are
   * passed after the button.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout bottomView;

  public ActivityParkingAddVehicleBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarModal toolbar, @NonNull TextInputView plateInput, @NonNull TextInputView nameInput, @NonNull Button addVehicleButton, @NonNull NestedScrollView scrollView, @NonNull FrameLayout bottomView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.plateInput = plateInput;
    this.nameInput = nameInput;
    this.addVehicleButton = addVehicleButton;
    this.scrollView = scrollView;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is passed as false.
    View root = inflater.inflate(R.layout.activity_parking_add_vehicle, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingAddVehicleBinding bind(@NonNull View rootView) {
    // Each lookup searches below the root; the type argument sets the cast, so a view of another
    // class under an id fails with ClassCastException.
    return new ActivityParkingAddVehicleBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarModal>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.plateInput),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.nameInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addVehicleButton),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.bottomView));
  }
}
