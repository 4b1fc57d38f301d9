/*
 * Gives typed access to the home menu sheet's close icon and its eight menu items. bind wraps an
 * already inflated view, and the constructor finds each child by id under it.
 */
package com.dalvenix.features.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;

public final class BottomSheetHomeMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView menuItemAffiliate;

  @NonNull
  public final TextView menuItemCallCenter;

  @NonNull
  public final TextView menuItemConfig;

  @NonNull
  public final TextView menuItemFaq;

  @NonNull
  public final TextView menuItemFees;

  @NonNull
  public final TextView menuItemMap;

  @NonNull
  public final TextView menuItemNews;

  @NonNull
  public final TextView menuItemSupport;

  /**
   * The fields are final and filled only here, so a view that is later replaced in the hierarchy
   * is not seen by this binding.
   */
  private BottomSheetHomeMenuBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.menuItemAffiliate = rootView.findViewById(R.id.menuItemAffiliate);
    this.menuItemCallCenter = rootView.findViewById(R.id.menuItemCallCenter);
    this.menuItemConfig = rootView.findViewById(R.id.menuItemConfig);
    this.menuItemFaq = rootView.findViewById(R.id.menuItemFaq);
    this.menuItemFees = rootView.findViewById(R.id.menuItemFees);
    this.menuItemMap = rootView.findViewById(R.id.menuItemMap);
    this.menuItemNews = rootView.findViewById(R.id.menuItemNews);
    this.menuItemSupport = rootView.findViewById(R.id.menuItemSupport);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * bind does no inflation; the caller passes the root of the menu sheet's layout.
   */
  @NonNull
  public static BottomSheetHomeMenuBinding bind(@NonNull View rootView) {
    return new BottomSheetHomeMenuBinding(rootView);
  }
}
