/*
 * Holds the views of the fragment_bank_topup layout under a LinearLayout root. Among them are
 * three LabeledTextView rows, an image view and a download button. bind finds each one by id and
 * the private constructor stores them in final fields. Code that fills in these views gets them
 * from this object after calling inflate or bind.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.LabeledTextView;

/** Views of fragment_bank_topup. */
public final class FragmentBankTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bankLabel;

  /**
   * bankIban, bankModel and bankReferenceNumber share the LabeledTextView type from the core UI
   * library and differ only by the id each is found under.
   */
  @NonNull
  public final LabeledTextView bankIban;

  @NonNull
  public final LabeledTextView bankModel;

  @NonNull
  public final LabeledTextView bankReferenceNumber;

  /**
   * A plain ImageView. The binding holds only the view, so whatever it shows is set by the code
   * using this binding.
   */
  @NonNull
  public final ImageView bankBarcodeImage;

  @NonNull
  public final Button bankDownloadCodeButton;

  @NonNull
  public final TextView findOutMore;

  private FragmentBankTopupBinding(@NonNull LinearLayout rootView, @NonNull TextView bankLabel, @NonNull LabeledTextView bankIban, @NonNull LabeledTextView bankModel, @NonNull LabeledTextView bankReferenceNumber, @NonNull ImageView bankBarcodeImage, @NonNull Button bankDownloadCodeButton, @NonNull TextView findOutMore) {
    this.rootView = rootView;
    this.bankLabel = bankLabel;
    this.bankIban = bankIban;
    this.bankModel = bankModel;
    this.bankReferenceNumber = bankReferenceNumber;
    this.bankBarcodeImage = bankBarcodeImage;
    this.bankDownloadCodeButton = bankDownloadCodeButton;
    this.findOutMore = findOutMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout's root. A true attach flag is honoured
    // by the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_bank_topup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentBankTopupBinding bind(@NonNull View rootView) {
    // Argument order must match the constructor. Swapping two values of the same type, such as two
    // LabeledTextViews, would compile and silently put views in the wrong fields.
    return new FragmentBankTopupBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.bankLabel),
        ViewBindings.<LabeledTextView>findChildViewById(rootView, R.id.bankIban),
        ViewBindings.<LabeledTextView>findChildViewById(rootView, R.id.bankModel),
        ViewBindings.<LabeledTextView>findChildViewById(rootView, R.id.bankReferenceNumber),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.bankBarcodeImage),
        ViewBindings.<Button>findChildViewById(rootView, R.id.bankDownloadCodeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.findOutMore));
  }
}
