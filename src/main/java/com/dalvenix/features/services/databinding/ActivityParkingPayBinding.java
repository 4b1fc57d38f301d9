/*
 * Binds activity_parking_pay. Under a large toolbar and scroll view it holds a settings button, a
 * vehicles list, three custom views from the parking pay package (LocateMeView,
 * CityZonesDropdownView, ParkingQuantityView), a label and a button. inflate creates the tree, and
 * bind looks up the nine child views by id and hands them with the root to the constructor. The
 * public final fields and getRoot keep those references.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.features.services.parking.pay.CityZonesDropdownView;
import com.dalvenix.features.services.parking.pay.LocateMeView;
import com.dalvenix.features.services.parking.pay.ParkingQuantityView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_parking_pay. */
public final class ActivityParkingPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageButton settingsButton;

  /**
   * A RecyclerView; this binding sets no adapter or layout manager, so callers must.
   */
  @NonNull
  public final RecyclerView vehiclesList;

  /**
   * Typed as the custom LocateMeView, so the layout must declare that class under this id or the
   * cast in bind fails.
   */
  @NonNull
  public final LocateMeView locateMeView;

  @NonNull
  public final CityZonesDropdownView cityZonesDropdown;

  /**
   * Like the two views above, it is only looked up and stored; its behaviour lives in its own
   * class.
   */
  @NonNull
  public final ParkingQuantityView quantityView;

  @NonNull
  public final TextView prizeInfoLabel;

  @NonNull
  public final Button payButton;

  public ActivityParkingPayBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull NestedScrollView scrollView, @NonNull ImageButton settingsButton, @NonNull RecyclerView vehiclesList, @NonNull LocateMeView locateMeView, @NonNull CityZonesDropdownView cityZonesDropdown, @NonNull ParkingQuantityView quantityView, @NonNull TextView prizeInfoLabel, @NonNull Button payButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.settingsButton = settingsButton;
    this.vehiclesList = vehiclesList;
    this.locateMeView = locateMeView;
    this.cityZonesDropdown = cityZonesDropdown;
    this.quantityView = quantityView;
    this.prizeInfoLabel = prizeInfoLabel;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach forced to false, so the parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_parking_pay, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingPayBinding bind(@NonNull View rootView) {
    // Arguments follow constructor order; all nine child lookups have distinct types, so a
    // reordering fails to compile instead of swapping views.
    return new ActivityParkingPayBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.settingsButton),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.vehiclesList),
        ViewBindings.<LocateMeView>findChildViewById(rootView, R.id.locateMeView),
        ViewBindings.<CityZonesDropdownView>findChildViewById(rootView, R.id.cityZonesDropdown),
        ViewBindings.<ParkingQuantityView>findChildViewById(rootView, R.id.quantityView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.prizeInfoLabel),
        ViewBindings.<Button>findChildViewById(rootView, R.id.payButton));
  }
}
