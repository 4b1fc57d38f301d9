/*
 * Inflates the affiliate contact layout into a parent supplied by the caller and gathers its child
 * views into final fields. inflate is the only factory. It attaches the layout to parent and looks
 * up each child inside parent in a fixed order. It throws at the first child it cannot find, using
 * that view's resource name, and otherwise builds the binding with parent itself as the root. The
 * constructor only stores what it is given.
 */
package com.dalvenix.libraries.affiliate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.affiliate.R;

public final class ViewAffiliateContactBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, not a view produced by inflating, so getRoot returns that
   * container.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView affiliateInfo;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final LinearLayout contactInfoLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final TextView contactSubtitle;

  @NonNull
  public final TextView inviteButton;

  /**
   * Declared as plain View, so any view class can carry this id.
   */
  @NonNull
  public final View progressBarAffiliateContainer;

  @NonNull
  public final View otherInvitedLayout;

  @NonNull
  public final TextView existingUserLabel;

  @NonNull
  public final TextView invitedLabel;

  @NonNull
  public final TextView createdTransactionLabel;

  @NonNull
  public final TextView acceptedText;

  @NonNull
  public final View selectedBackground;

  /**
   * Argument order does not follow field order: email, emailText, phone and phoneText come before
   * contactInfoLayout and headerLayout, so check positions when adding a view.
   */
  public ViewAffiliateContactBinding(@NonNull View rootView, @NonNull TextView address,
      @NonNull TextView addressText, @NonNull TextView affiliateInfo,
      @NonNull TextView contactInfo, @NonNull TextView email, @NonNull TextView emailText,
      @NonNull TextView phone, @NonNull TextView phoneText,
      @NonNull LinearLayout contactInfoLayout, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView imageView, @NonNull TextView websiteText, @NonNull TextView contactSubtitle, @NonNull TextView inviteButton, @NonNull View progressBarAffiliateContainer, @NonNull View otherInvitedLayout, @NonNull TextView existingUserLabel, @NonNull TextView invitedLabel, @NonNull TextView createdTransactionLabel, @NonNull TextView acceptedText, @NonNull View selectedBackground) {
    this.rootView = rootView;
    this.address = address;
    this.addressText = addressText;
    this.affiliateInfo = affiliateInfo;
    this.contactInfo = contactInfo;
    this.email = email;
    this.emailText = emailText;
    this.phone = phone;
    this.phoneText = phoneText;
    this.contactInfoLayout = contactInfoLayout;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.websiteText = websiteText;
    this.contactSubtitle = contactSubtitle;
    this.inviteButton = inviteButton;
    this.progressBarAffiliateContainer = progressBarAffiliateContainer;
    this.otherInvitedLayout = otherInvitedLayout;
    this.existingUserLabel = existingUserLabel;
    this.invitedLabel = invitedLabel;
    this.createdTransactionLabel = createdTransactionLabel;
    this.acceptedText = acceptedText;
    this.selectedBackground = selectedBackground;
  }

  /**
   * Returns a binding rooted at parent; it never returns a binding with a missing child.
   */
  @NonNull
  public static ViewAffiliateContactBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked even though it is annotated @NonNull, so null fails with message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the layout's views to parent, which is
    // why every later lookup searches parent rather than a returned view.
    inflater.inflate(2131558796, parent);
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each step assigns id before its lookup, and a null result breaks out of this labelled block
    // with id still holding that value. The break skips the return, so the code after the block
    // always knows which view was missing.
    missingId: {
      // The first lookups use raw resource numbers and later ones use R.id constants; both are
      // plain int ids and are searched the same way.
      id = 2131361813;
      // findChildViewById's result is cast to the declared variable type, so a view of a different
      // class under this id fails with ClassCastException instead of being reported as missing.
      TextView address = ViewBindings.findChildViewById(parent, id);
      if (address == null) {
        break missingId;
      }

      id = 2131362146;
      ImageView iconView = ViewBindings.findChildViewById(parent, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362207;
      TextView addressText = ViewBindings.findChildViewById(parent, id);
      if (addressText == null) {
        break missingId;
      }

      id = 2131362209;
      TextView affiliateInfo = ViewBindings.findChildViewById(parent, id);
      if (affiliateInfo == null) {
        break missingId;
      }

      id = 2131362246;
      TextView contactInfo = ViewBindings.findChildViewById(parent, id);
      if (contactInfo == null) {
        break missingId;
      }

      id = 2131362411;
      TextView email = ViewBindings.findChildViewById(parent, id);
      if (email == null) {
        break missingId;
      }

      id = 2131362631;
      TextView emailText = ViewBindings.findChildViewById(parent, id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131362652;
      TextView phone = ViewBindings.findChildViewById(parent, id);
      if (phone == null) {
        break missingId;
      }

      id = 2131362654;
      TextView phoneText = ViewBindings.findChildViewById(parent, id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131362909;
      LinearLayout contactInfoLayout = ViewBindings.findChildViewById(parent, id);
      if (contactInfoLayout == null) {
        break missingId;
      }

      id = 2131362996;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(parent, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131363124;
      ImageView imageView = ViewBindings.findChildViewById(parent, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363211;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(parent, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.websiteText;
      TextView websiteText = ViewBindings.findChildViewById(parent, id);
      if (websiteText == null) {
        break missingId;
      }

      id = R.id.contactSubtitle;
      TextView contactSubtitle = ViewBindings.findChildViewById(parent, id);
      if (contactSubtitle == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      TextView inviteButton = ViewBindings.findChildViewById(parent, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.progressBarAffiliateContainer;
      View progressBarAffiliateContainer = ViewBindings.findChildViewById(parent, id);
      if (progressBarAffiliateContainer == null) {
        break missingId;
      }

      id = R.id.otherInvitedLayout;
      View otherInvitedLayout = ViewBindings.findChildViewById(parent, id);
      if (otherInvitedLayout == null) {
        break missingId;
      }

      id = R.id.existingUserLabel;
      TextView existingUserLabel = ViewBindings.findChildViewById(parent, id);
      if (existingUserLabel == null) {
        break missingId;
      }

      // Example: if this lookup returns null, control leaves the block here with id equal to
      // R.id.invitedLabel, skipping the remaining lookups and the return.
      id = R.id.invitedLabel;
      TextView invitedLabel = ViewBindings.findChildViewById(parent, id);
      if (invitedLabel == null) {
        break missingId;
      }

      id = R.id.createdTransactionLabel;
      TextView createdTransactionLabel = ViewBindings.findChildViewById(parent, id);
      if (createdTransactionLabel == null) {
        break missingId;
      }

      id = R.id.acceptedText;
      TextView acceptedText = ViewBindings.findChildViewById(parent, id);
      if (acceptedText == null) {
        break missingId;
      }

      id = R.id.selectedBackground;
      View selectedBackground = ViewBindings.findChildViewById(parent, id);
      if (selectedBackground == null) {
        break missingId;
      }

      // Reached only when every lookup in the block found its view; arguments must stay in
      // constructor order, with parent as the root.
      return new ViewAffiliateContactBinding(parent, address, addressText, affiliateInfo,
          contactInfo, email, emailText, phone, phoneText, contactInfoLayout, headerLayout,
          imageView, websiteText, contactSubtitle, inviteButton, progressBarAffiliateContainer, otherInvitedLayout, existingUserLabel, invitedLabel, createdTransactionLabel, acceptedText, selectedBackground);
    }
    // id is set on every path here because each break follows an assignment; getResourceName turns
    // it into a package:type/entry string for the message.
    String missingId = parent.getResources().getResourceName(id);
    // Throwing instead of returning means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the parent container given to inflate.
    return rootView;
  }
}
