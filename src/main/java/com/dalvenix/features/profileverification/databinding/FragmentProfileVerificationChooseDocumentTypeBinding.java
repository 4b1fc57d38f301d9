/*
 * Gives typed access to the choose-document-type screen under a LinearLayout root: the scroll
 * view, the document country, disclaimer and document types views, the button frame and the
 * continue button. bind casts the root and finds the six children by id in declaration order. The
 * public constructor then stores them, and getRoot returns the root.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.features.profileverification.choosedocumenttype.DocumentCountryView;
import com.dalvenix.features.profileverification.choosedocumenttype.DocumentTypesView;
import com.dalvenix.features.profileverification.choosedocumenttype.RestrictedDocumentDisclaimerView;

/**
 * The views of R.layout.fragment_profile_verification_choose_document_type that the code reads, found by id.
 */
public final class FragmentProfileVerificationChooseDocumentTypeBinding implements ViewBinding {
  public final LinearLayout root;

  public final ScrollView scrollView;

  public final DocumentCountryView documentCountryView;

  /**
   * The field name differs from its type's name; it is looked up by the id euDocumentDisclaimer.
   */
  public final RestrictedDocumentDisclaimerView euDocumentDisclaimer;

  public final DocumentTypesView documentTypesView;

  public final FrameLayout buttonFrame;

  public final Button continueButton;

  /**
   * Stores the seven views as given, in the order bind passes them; it makes no lookups or checks.
   */
  public FragmentProfileVerificationChooseDocumentTypeBinding(LinearLayout root, ScrollView scrollView, DocumentCountryView documentCountryView, RestrictedDocumentDisclaimerView euDocumentDisclaimer, DocumentTypesView documentTypesView, FrameLayout buttonFrame, Button continueButton) {
    this.root = root;
    this.scrollView = scrollView;
    this.documentCountryView = documentCountryView;
    this.euDocumentDisclaimer = euDocumentDisclaimer;
    this.documentTypesView = documentTypesView;
    this.buttonFrame = buttonFrame;
    this.continueButton = continueButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationChooseDocumentTypeBinding bind(View rootView) {
    // The cast is the first argument, so a root of another class throws ClassCastException before
    // any lookup. The children are then found by id in the order the constructor takes them.
    return new FragmentProfileVerificationChooseDocumentTypeBinding((LinearLayout) rootView,
        ViewBindings.<ScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<DocumentCountryView>findChildViewById(rootView, R.id.documentCountryView),
        ViewBindings.<RestrictedDocumentDisclaimerView>findChildViewById(rootView, R.id.euDocumentDisclaimer),
        ViewBindings.<DocumentTypesView>findChildViewById(rootView, R.id.documentTypesView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.continueButton));
  }
}
