/*
 * Holds the views of the fragment_abon_topup layout under one LinearLayout root, among them a
 * CameraX PreviewView and two LinearLayout groups that each come with buttons. inflate with the
 * fragment's container builds the tree, or bind wraps a view the caller already has. Both paths
 * end in the private constructor, which stores each found view in a final field.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.instruction.InstructionsView;

/** Views of fragment_abon_topup. */
public final class FragmentAbonTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this and abonPermissionView are LinearLayout groups found by id. This binding sets no
   * visibility on either, so which one shows is decided by the code using it.
   */
  @NonNull
  public final LinearLayout grantedPermissionGroup;

  /**
   * A CameraX PreviewView, which shows frames only after a Preview use case is connected to its
   * surface provider. Here the view is only handed over.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Button enterCodeManuallyButton;

  @NonNull
  public final LinearLayout abonPermissionView;

  @NonNull
  public final Button permissionSettingsButton;

  /**
   * A separate manual-input button besides enterCodeManuallyButton, with its own id, so a listener
   * set on one does not reach the other.
   */
  @NonNull
  public final Button abonPermissionViewManualInputButton;

  @NonNull
  public final InstructionsView instructions;

  private FragmentAbonTopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout grantedPermissionGroup, @NonNull PreviewView previewView, @NonNull Button enterCodeManuallyButton, @NonNull LinearLayout abonPermissionView, @NonNull Button permissionSettingsButton, @NonNull Button abonPermissionViewManualInputButton, @NonNull InstructionsView instructions) {
    this.rootView = rootView;
    this.grantedPermissionGroup = grantedPermissionGroup;
    this.previewView = previewView;
    this.enterCodeManuallyButton = enterCodeManuallyButton;
    this.abonPermissionView = abonPermissionView;
    this.permissionSettingsButton = permissionSettingsButton;
    this.abonPermissionViewManualInputButton = abonPermissionViewManualInputButton;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbonTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbonTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root. addView then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.fragment_abon_topup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentAbonTopupBinding bind(@NonNull View rootView) {
    // Each lookup is typed to its field, so a layout change that alters a view's class surfaces as
    // a ClassCastException while bind runs, not at compile time.
    return new FragmentAbonTopupBinding((LinearLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.grantedPermissionGroup),
        ViewBindings.<PreviewView>findChildViewById(rootView, R.id.previewView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.enterCodeManuallyButton),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.abonPermissionView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.permissionSettingsButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.abonPermissionViewManualInputButton),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructions));
  }
}
