/*
 * Binds a home screen grid of six image buttons placed in a ConstraintLayout. bind looks each
 * required child up in a fixed order: the first button, three guidelines, then the second through
 * sixth buttons. The guidelines are only checked for presence and never stored, since only the
 * buttons and root are fields. A binding exists only if every lookup succeeds, so callers can use
 * all six buttons without null checks.
 */
package com.dalvenix.features.home.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.features.home.R;
import com.dalvenix.libraries.core.views.DalvenixImageButton;

public final class HomeButtonsBinding implements ViewBinding {
  public final DalvenixImageButton fifthButton;

  public final DalvenixImageButton firstButton;

  public final DalvenixImageButton fourthButton;

  public final DalvenixImageButton secondButton;

  public final ConstraintLayout rootView;

  public final DalvenixImageButton sixthButton;

  public final DalvenixImageButton thirdButton;

  public HomeButtonsBinding(ConstraintLayout rootView, DalvenixImageButton firstButton,
      DalvenixImageButton secondButton, DalvenixImageButton thirdButton,
      DalvenixImageButton fourthButton, DalvenixImageButton fifthButton,
      DalvenixImageButton sixthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
  }

  /**
   * id is set just before each lookup, so at the throw it names the first missing view; for
   * example, if everything through secondButton is found but thirdButton is not, id equals
   * R.id.thirdButton and the later lookups never run.
   */
  public static HomeButtonsBinding bind(View rootView) {
    int id = R.id.firstButton;
    DalvenixImageButton firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);
    if (firstButton != null) {
      id = R.id.firstGuideHorizontal;
      Guideline firstGuideHorizontal = ViewBindings.findChildViewById(rootView, R.id.firstGuideHorizontal);
      if (firstGuideHorizontal != null) {
        id = R.id.firstGuideVertical;
        Guideline firstGuideVertical = ViewBindings.findChildViewById(rootView, R.id.firstGuideVertical);
        if (firstGuideVertical != null) {
          id = R.id.secondGuideHorizontal;
          Guideline view = ViewBindings.findChildViewById(rootView, R.id.secondGuideHorizontal);
          if (view != null) {
            id = R.id.secondButton;
            DalvenixImageButton secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
            if (secondButton != null) {
              id = R.id.thirdButton;
              DalvenixImageButton thirdButton = ViewBindings.findChildViewById(rootView, R.id.thirdButton);
              if (thirdButton != null) {
                id = R.id.fourthButton;
                DalvenixImageButton fourthButton = ViewBindings.findChildViewById(rootView, R.id.fourthButton);
                if (fourthButton != null) {
                  id = R.id.fifthButton;
                  DalvenixImageButton fifthButton = ViewBindings.findChildViewById(rootView, R.id.fifthButton);
                  if (fifthButton != null) {
                    id = R.id.sixthButton;
                    DalvenixImageButton sixthButton = ViewBindings.findChildViewById(rootView, R.id.sixthButton);
                    if (sixthButton != null) {
                      // The ConstraintLayout cast runs only after all children are found, so a
                      // wrong root type surfaces as ClassCastException only when the layout has
                      // every required view.
                      return new HomeButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only the first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
