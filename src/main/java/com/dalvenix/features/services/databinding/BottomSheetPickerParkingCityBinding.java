/*
 * Inflates bottom_sheet_picker_parking_city and holds typed references to its LinearLayout root,
 * an ImageButton, a SearchInputView and a RecyclerView, each looked up by id once in bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.views.SearchInputView;

/** Views of bottom_sheet_picker_parking_city. */
public final class BottomSheetPickerParkingCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SearchInputView searchInputView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow the order in which bind resolves the children. All three have distinct
   * types, so a mismatch here fails to compile.
   */
  public BottomSheetPickerParkingCityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull SearchInputView searchInputView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchInputView = searchInputView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPickerParkingCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPickerParkingCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's LinearLayout root, which bind
    // casts. An attachToParent of true adds it to parent below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_picker_parking_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPickerParkingCityBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view is not a LinearLayout; the lookups search
    // only below the root.
    return new BottomSheetPickerParkingCityBinding((LinearLayout) rootView,
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<SearchInputView>findChildViewById(rootView, R.id.searchInputView),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerView));
  }
}
