/*
 * Binds the partner data check layout: a LinearLayout root with seven children, including a
 * CredentialSelectorView from the services feature. Both inflate overloads end in bind, which
 * finds each child by id and passes them to the constructor in a fixed order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.features.services.shared.ui.views.CredentialSelectorView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_check_partner_data. */
public final class ActivityCheckPartnerDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.atdToolbar, not the plain toolbar id the sibling bindings use.
   */
  @NonNull
  public final AppToolbarDefault atdToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * headerView and buttonFrame are both FrameLayout, so their positions in the constructor must
   * stay aligned with bind.
   */
  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CredentialSelectorView btnPaymentParameters;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button nextButton;

  /**
   * Arguments are stored as given, in the same order bind supplies them.
   */
  public ActivityCheckPartnerDataBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault atdToolbar, @NonNull NestedScrollView scrollView, @NonNull FrameLayout headerView, @NonNull TextView tvTitle, @NonNull CredentialSelectorView btnPaymentParameters, @NonNull FrameLayout buttonFrame, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.atdToolbar = atdToolbar;
    this.scrollView = scrollView;
    this.headerView = headerView;
    this.tvTitle = tvTitle;
    this.btnPaymentParameters = btnPaymentParameters;
    this.buttonFrame = buttonFrame;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckPartnerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckPartnerDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated LinearLayout; the parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_check_partner_data, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckPartnerDataBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; each child is
    // searched only below the root.
    return new ActivityCheckPartnerDataBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.atdToolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.headerView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvTitle),
        ViewBindings.<CredentialSelectorView>findChildViewById(rootView, R.id.btnPaymentParameters),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.nextButton));
  }
}
