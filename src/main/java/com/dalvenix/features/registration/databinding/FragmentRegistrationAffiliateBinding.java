/*
 * Holds typed references to the affiliate-list registration layout, whose root is a LinearLayout
 * containing one RecyclerView. Both inflate overloads end in bind, so a freshly inflated view and
 * an already inflated one go through the same lookup by id.
 */
package com.dalvenix.features.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.registration.R;

/** Views of fragment_registration_affiliate. */
public final class FragmentRegistrationAffiliateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the given views as they are; no lookup happens here, so a caller of this constructor
   * supplies views it has already found.
   */
  public FragmentRegistrationAffiliateBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationAffiliateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationAffiliateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, while
    // the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_registration_affiliate, parent, false);
    // Attaching by hand needs a non-null parent; a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationAffiliateBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout root is a LinearLayout, and the
    // RecyclerView is searched only below the root, never on the root itself.
    return new FragmentRegistrationAffiliateBinding((LinearLayout) rootView,
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerView));
  }
}
