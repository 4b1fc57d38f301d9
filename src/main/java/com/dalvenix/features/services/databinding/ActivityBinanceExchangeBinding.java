/*
 * Binds the Binance exchange layout: a LinearLayout root and eight children, including two
 * MoneyInputView fields, one for the from side and one for the to side. Both inflate overloads
 * create the view and end in bind, which resolves each child by id and passes them to the
 * constructor in a fixed order.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of activity_binance_exchange. */
public final class ActivityBinanceExchangeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final MoneyInputView fromInput;

  @NonNull
  public final MoneyInputView toInput;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView hintBinanceTopUp;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout buttonFrame;

  /**
   * Parameter order must match bind's lookups. fromInput and toInput share a type, and so do
   * rateText and hintBinanceTopUp, so swapping either pair compiles but binds the wrong view.
   */
  public ActivityBinanceExchangeBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull MoneyInputView fromInput, @NonNull MoneyInputView toInput, @NonNull TextView rateText, @NonNull TextView hintBinanceTopUp, @NonNull Button confirmButton, @NonNull NestedScrollView scrollView, @NonNull FrameLayout buttonFrame) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.fromInput = fromInput;
    this.toInput = toInput;
    this.rateText = rateText;
    this.hintBinanceTopUp = hintBinanceTopUp;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.buttonFrame = buttonFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinanceExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinanceExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated LinearLayout rather than the parent, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_binance_exchange, parent, false);
    // A caller passing true must pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinanceExchangeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; children are searched
    // only below the root.
    return new ActivityBinanceExchangeBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.fromInput),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.toInput),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.rateText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.hintBinanceTopUp),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame));
  }
}
