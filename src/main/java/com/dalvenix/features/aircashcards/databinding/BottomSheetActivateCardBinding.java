/*
 * Holds the views of the card-activation sheet under a LinearLayout root: a close button, scanner
 * container, camera PreviewView, mask, permission view and button, manual-entry label and button,
 * code image, code input, confirm button and terms checkbox. Both inflate overloads pass the
 * inflated root to bind, which finds each of the twelve children by id for the private
 * constructor.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of bottom_sheet_activate_card. */
public final class BottomSheetActivateCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout scannerContainer;

  /**
   * A CameraX PreviewView, typed as such so its own methods can be reached without a cast.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout cameraPermissionView;

  @NonNull
  public final Button permissionDenied;

  @NonNull
  public final TextView cantScanLabel;

  @NonNull
  public final Button manualScanButton;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextInputView codeInput;

  @NonNull
  public final Button codeConfirmButton;

  @NonNull
  public final CheckBoxView acceptTermsCheckbox;

  /**
   * Parameters follow the order in which bind passes them. The ImageView, Button and LinearLayout
   * parameters each share a type with others, so swapping two of them compiles but binds the wrong
   * views.
   */
  private BottomSheetActivateCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull FrameLayout scannerContainer, @NonNull PreviewView previewView, @NonNull View mask, @NonNull LinearLayout cameraPermissionView, @NonNull Button permissionDenied, @NonNull TextView cantScanLabel, @NonNull Button manualScanButton, @NonNull ImageView codeImage, @NonNull TextInputView codeInput, @NonNull Button codeConfirmButton, @NonNull CheckBoxView acceptTermsCheckbox) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.scannerContainer = scannerContainer;
    this.previewView = previewView;
    this.mask = mask;
    this.cameraPermissionView = cameraPermissionView;
    this.permissionDenied = permissionDenied;
    this.cantScanLabel = cantScanLabel;
    this.manualScanButton = manualScanButton;
    this.codeImage = codeImage;
    this.codeInput = codeInput;
    this.codeConfirmButton = codeConfirmButton;
    this.acceptTermsCheckbox = acceptTermsCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and no attaching give a detached root without layout parameters taken from a
   * parent.
   */
  @NonNull
  public static BottomSheetActivateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false makes inflate return the layout's root, not parent, for bind. The root
   * joins parent only when attachToParent is true.
   */
  @NonNull
  public static BottomSheetActivateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_activate_card, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Each lookup searches below rootView and gives null for an absent id. A root that is not a
   * LinearLayout fails the cast with ClassCastException.
   */
  @NonNull
  public static BottomSheetActivateCardBinding bind(@NonNull View rootView) {
    return new BottomSheetActivateCardBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.scannerContainer),
        ViewBindings.<PreviewView>findChildViewById(rootView, R.id.previewView),
        ViewBindings.<View>findChildViewById(rootView, R.id.mask),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.cameraPermissionView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.permissionDenied),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cantScanLabel),
        ViewBindings.<Button>findChildViewById(rootView, R.id.manualScanButton),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.codeImage),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.codeInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.codeConfirmButton),
        ViewBindings.<CheckBoxView>findChildViewById(rootView, R.id.acceptTermsCheckbox));
  }
}
