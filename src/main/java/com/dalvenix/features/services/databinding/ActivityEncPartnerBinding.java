/*
 * Binds activity_enc_partner: a barcode value text, a settings button, an accounts list, two
 * frames with ids emptyState and defaultState, an amount input and a bottom row with a button, all
 * under a large toolbar and a scroll view. inflate creates the tree and passes its root to bind.
 * bind finds each view by id among the root's children, and the constructor keeps them in final
 * fields, with getRoot giving back the LinearLayout root.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of activity_enc_partner. */
public final class ActivityEncPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView tvBarcodeValue;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final RecyclerView recyclerViewAccounts;

  /**
   * emptyState and defaultState share the FrameLayout type, so swapping their positions in bind or
   * the constructor would still compile but tie each field to the other frame.
   */
  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final FrameLayout defaultState;

  @NonNull
  public final MoneyInputView amountInput;

  @NonNull
  public final LinearLayout bottomViews;

  @NonNull
  public final Button priceViewAmount;

  public ActivityEncPartnerBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull NestedScrollView content, @NonNull TextView tvBarcodeValue, @NonNull ImageButton settingsButton, @NonNull RecyclerView recyclerViewAccounts, @NonNull FrameLayout emptyState, @NonNull FrameLayout defaultState, @NonNull MoneyInputView amountInput, @NonNull LinearLayout bottomViews, @NonNull Button priceViewAmount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
    this.tvBarcodeValue = tvBarcodeValue;
    this.settingsButton = settingsButton;
    this.recyclerViewAccounts = recyclerViewAccounts;
    this.emptyState = emptyState;
    this.defaultState = defaultState;
    this.amountInput = amountInput;
    this.bottomViews = bottomViews;
    this.priceViewAmount = priceViewAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEncPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEncPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root joins it just below.
    View root = inflater.inflate(R.layout.activity_enc_partner, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEncPartnerBinding bind(@NonNull View rootView) {
    // The eleven arguments must follow constructor order. Type arguments catch most mix-ups, but
    // not between the two FrameLayout lookups.
    return new ActivityEncPartnerBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.content),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvBarcodeValue),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.settingsButton),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerViewAccounts),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.emptyState),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.defaultState),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.amountInput),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.bottomViews),
        ViewBindings.<Button>findChildViewById(rootView, R.id.priceViewAmount));
  }
}
