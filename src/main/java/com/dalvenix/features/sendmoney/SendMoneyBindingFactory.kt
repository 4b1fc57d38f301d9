/*
 * Builds an ActivitySendMoneyBinding by hand from an activity's root view. It looks up eleven
 * child views by id in a fixed order, and only when every one is found does it pass them, with the
 * root cast to ConstraintLayout, to the binding constructor. A missing view stops the chain and
 * ends in a NullPointerException that names that view's resource, so a layout mismatch fails at
 * binding time rather than as a null view later.
 */
package com.dalvenix.features.sendmoney

import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.internal.findRootView
import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding
import com.dalvenix.libraries.core.ui.PublicStateView
import com.dalvenix.libraries.core.ui.button.WarningButton
import com.dalvenix.libraries.core.ui.input.MultilineInputView
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.instruction.InstructionsView
import com.dalvenix.libraries.phoneinput.PhoneInputView

private class SendMoneyBindingFactory : Function1<ComponentActivity, ActivitySendMoneyBinding> {
  override fun invoke(activity: ComponentActivity): ActivitySendMoneyBinding {
    // findRootView supplies the view that every lookup searches under and that is later cast to
    // ConstraintLayout.
    val root = findRootView(activity)
    // Each required view is looked up in turn; the id of the first missing one is reported.
    var id = 2131361953
    // Each lookup runs only after the one before it succeeded, so only the first missing view is
    // detected, and the views after it are never searched.
    val amountInput = ViewBindings.findChildViewById<MoneyInputView>(root, 2131361953)
    if (amountInput != null) {
      id = 2131362643
      val instructions = ViewBindings.findChildViewById<InstructionsView>(root, 2131362643)
      if (instructions != null) {
        id = 2131362773
        val messageInput = ViewBindings.findChildViewById<MultilineInputView>(root, 2131362773)
        if (messageInput != null) {
          id = 2131362951
          val phoneInput = ViewBindings.findChildViewById<PhoneInputView>(root, 2131362951)
          if (phoneInput != null) {
            id = 2131363004
            val publicState = ViewBindings.findChildViewById<PublicStateView>(root, 2131363004)
            if (publicState != null) {
              // The cast comes before the remaining lookups; a root that is not a ConstraintLayout
              // throws ClassCastException here, not the missing-view exception.
              val rootLayout = root as ConstraintLayout
              id = 2131363097
              val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, 2131363097)
              if (scrollView != null) {
                id = 2131363130
                val sendButton = ViewBindings.findChildViewById<TextView>(root, 2131363130)
                if (sendButton != null) {
                  id = 2131363131
                  val sendButtonFrame = ViewBindings.findChildViewById<FrameLayout>(root, 2131363131)
                  if (sendButtonFrame != null) {
                    id = 2131363319
                    val toolbar = ViewBindings.findChildViewById<AppToolbarLarge>(root, 2131363319)
                    if (toolbar != null) {
                      id = 2131363353
                      val textView = ViewBindings.findChildViewById<TextView>(root, 2131363353)
                      if (textView != null) {
                        id = 2131363443
                        val warningButton = ViewBindings.findChildViewById<WarningButton>(root, 2131363443)
                        if (warningButton != null) {
                          // sendButton and textView are both TextView, so swapping them in this
                          // call would still compile but bind the wrong views.
                          return ActivitySendMoneyBinding(rootLayout, amountInput, instructions, messageInput,
                            phoneInput, publicState, scrollView, sendButton, sendButtonFrame, toolbar, textView, warningButton)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, and id then holds that lookup's id. For example,
    // if messageInput is missing, the amountInput and instructions ids have already been
    // overwritten and id is the messageInput id. getResourceName throws
    // Resources.NotFoundException for an id the resources do not know.
    val resourceName = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
