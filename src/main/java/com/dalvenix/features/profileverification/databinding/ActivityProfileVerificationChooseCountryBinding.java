/*
 * Gives typed access to the choose-country screen's toolbar, search field and country list under a
 * LinearLayout root. bind finds each child by id and passes them, with the cast root, to the
 * public constructor, which only stores them. getRoot returns that root.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/**
 * The views of R.layout.activity_profile_verification_choose_country that the code reads, found by id.
 */
public final class ActivityProfileVerificationChooseCountryBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppToolbarDefault toolbar;

  public final EditText searchField;

  public final RecyclerView recyclerView;

  /**
   * Public, so a caller can also build the binding from views it already holds, without any id
   * lookup.
   */
  public ActivityProfileVerificationChooseCountryBinding(LinearLayout root, AppToolbarDefault toolbar, EditText searchField, RecyclerView recyclerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.searchField = searchField;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityProfileVerificationChooseCountryBinding bind(View rootView) {
    // rootView must be a LinearLayout, otherwise this cast throws ClassCastException. The child
    // lookups run only after the cast succeeds, since arguments are evaluated left to right.
    return new ActivityProfileVerificationChooseCountryBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.searchField),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerView));
  }
}
