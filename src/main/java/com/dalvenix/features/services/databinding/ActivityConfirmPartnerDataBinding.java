/*
 * Binds the partner data confirmation layout: a LinearLayout root with twelve children, among them
 * a list, three TextInputView address fields, two buttons and a LinearLayout named bottomFrame.
 * Both inflate overloads end in bind, which finds each child by id and hands them to the
 * constructor in declaration order.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_confirm_partner_data. */
public final class ActivityConfirmPartnerDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.toolbar, the same id name other bindings in this package use.
   */
  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final TextView title;

  /**
   * Only bound here; nothing in this class gives it an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * etAddress, etCity and etZipCode share the TextInputView type, so reordering their lookups in
   * bind would compile and bind the wrong fields.
   */
  @NonNull
  public final TextInputView etAddress;

  @NonNull
  public final TextInputView etCity;

  @NonNull
  public final TextInputView etZipCode;

  @NonNull
  public final TextView deliveryInfoCaption;

  @NonNull
  public final Button backwardButton;

  @NonNull
  public final Button orderCardButton;

  /**
   * A LinearLayout like the root, but found by R.id.bottomFrame below the root, never as the root
   * itself.
   */
  @NonNull
  public final LinearLayout bottomFrame;

  /**
   * Takes thirteen views in the order bind passes them; the two Button and three TextInputView
   * arguments must not be reordered apart from bind.
   */
  public ActivityConfirmPartnerDataBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull NestedScrollView scrollView, @NonNull FrameLayout headerView, @NonNull TextView title, @NonNull RecyclerView rv, @NonNull TextInputView etAddress, @NonNull TextInputView etCity, @NonNull TextInputView etZipCode, @NonNull TextView deliveryInfoCaption, @NonNull Button backwardButton, @NonNull Button orderCardButton, @NonNull LinearLayout bottomFrame) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.headerView = headerView;
    this.title = title;
    this.rv = rv;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etZipCode = etZipCode;
    this.deliveryInfoCaption = deliveryInfoCaption;
    this.backwardButton = backwardButton;
    this.orderCardButton = orderCardButton;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmPartnerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmPartnerDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated LinearLayout rather than the parent; the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.activity_confirm_partner_data, parent, false);
    // A true flag needs a non-null parent, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmPartnerDataBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout, and the arguments
    // follow the constructor's parameter order exactly.
    return new ActivityConfirmPartnerDataBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.headerView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.rv),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.etAddress),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.etCity),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.etZipCode),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.deliveryInfoCaption),
        ViewBindings.<Button>findChildViewById(rootView, R.id.backwardButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.orderCardButton),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.bottomFrame));
  }
}
