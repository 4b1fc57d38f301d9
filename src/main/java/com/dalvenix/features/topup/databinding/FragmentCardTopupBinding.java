/*
 * Holds the two views of the fragment_card_topup layout under a LinearLayout root: a
 * MoneyInputView from the core views library and a CardTopUpView from this feature's card package.
 * inflate builds the tree and bind finds both by id before the private constructor stores them.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.features.topup.card.CardTopUpView;

/** Views of fragment_card_topup. */
public final class FragmentCardTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoneyInputView moneyInputView;

  /**
   * Unlike the other views here, this type lives in com.dalvenix.features.topup.card, so this
   * binding depends on that package of the same feature.
   */
  @NonNull
  public final CardTopUpView cardTopUpView;

  private FragmentCardTopupBinding(@NonNull LinearLayout rootView, @NonNull MoneyInputView moneyInputView, @NonNull CardTopUpView cardTopUpView) {
    this.rootView = rootView;
    this.moneyInputView = moneyInputView;
    this.cardTopUpView = cardTopUpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_topup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentCardTopupBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentCardTopupBinding((LinearLayout) rootView,
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.moneyInputView),
        ViewBindings.<CardTopUpView>findChildViewById(rootView, R.id.cardTopUpView));
  }
}
