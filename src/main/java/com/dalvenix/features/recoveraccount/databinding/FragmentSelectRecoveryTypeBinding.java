/*
 * Binds the recovery-type selection layout, whose root is a ConstraintLayout holding a RadioGroup
 * of types and a ViewPager2. inflate loads fragment_select_recovery_type and calls bind on the
 * result; bind casts the root and looks up typeGroup and pager by id. Callers reach both widgets
 * through the public fields and the root through getRoot.
 */
package com.dalvenix.features.recoveraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/** Views of fragment_select_recovery_type. */
public final class FragmentSelectRecoveryTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RadioGroup typeGroup;

  @NonNull
  public final ViewPager2 pager;

  public FragmentSelectRecoveryTypeBinding(@NonNull ConstraintLayout rootLayout, @NonNull RadioGroup typeGroup, @NonNull ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.typeGroup = typeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSelectRecoveryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectRecoveryTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given for layout parameters only; when attachToParent is true the view is added
    // below, so a null parent then fails.
    View root = inflater.inflate(R.layout.fragment_select_recovery_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectRecoveryTypeBinding bind(@NonNull View rootView) {
    // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
    return new FragmentSelectRecoveryTypeBinding((ConstraintLayout) rootView,
        ViewBindings.<RadioGroup>findChildViewById(rootView, R.id.typeGroup),
        ViewBindings.<ViewPager2>findChildViewById(rootView, R.id.pager));
  }
}
