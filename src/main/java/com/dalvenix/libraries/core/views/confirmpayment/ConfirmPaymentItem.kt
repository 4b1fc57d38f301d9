/*
 * Turns parcelable item descriptions into Android views for a payment-confirmation layout. Each
 * item builds its own view through createView. A Label yields a centred TextView with a fixed
 * appearance and color. A Container lays its items out horizontally with dividers between them,
 * and because it calls createView on each child, containers can nest. Every concrete item writes
 * itself to a Parcel and is rebuilt by its CREATOR, which reads the fields back in the same order
 * they were written.
 */
package com.dalvenix.libraries.core.views.confirmpayment

import android.content.Context
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.dalvenix.libraries.core.ui.divider.Divider
import com.dalvenix.libraries.core.ui.extensions.dpToPx

/**
 * Because the base is Parcelable, writeParcelable records the concrete class name, so
 * readParcelable later finds that subclass's CREATOR.
 */
sealed class ConfirmPaymentItem : Parcelable {
    abstract fun createView(context: Context): View

    /**
     * A row of items on a tinted background; if tintColorRes is not given, it falls back to a
     * fixed color resource.
     */
    class Container(
        val items: Array<ConfirmPaymentItem>,
        @ColorRes val tintColorRes: Int = 2131099704
    ) : ConfirmPaymentItem() {
        /**
         * Children are added in array order, so n items give n views plus n - 1 dividers; for
         * example, 3 items give 5 children. An empty array yields an empty tinted row.
         */
        override fun createView(context: Context): View {
            return LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setBackgroundResource(2131231009)
                // The tint is set after the background so that it applies to that drawable, and it
                // is resolved against the context's theme.
                backgroundTintList = ResourcesCompat.getColorStateList(context.resources, tintColorRes, context.theme)
                for (index in items.indices) {
                    val item = items[index]
                    val view = item.createView(context)
                    // Fresh params are made for each child so no two views share one object:
                    // wrap-content size, 10 dp left and right, 5 dp above and below, centred.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val horizontalMargin = 10.dpToPx
                    val verticalMargin = 5.dpToPx
                    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                    params.gravity = Gravity.CENTER
                    view.layoutParams = params
                    addView(view)
                    // A divider goes between neighbouring items, never after the last one.
                    if (index != items.size - 1) {
                        val divider = Divider(context).apply {
                            color = ContextCompat.getColor(context, 2131099844)
                            orientation = 1
                        }
                        val dividerParams = LinearLayout.LayoutParams(1.dpToPx, LinearLayout.LayoutParams.MATCH_PARENT)
                        // This margin uses the system-wide density from Resources.getSystem()
                        // rather than dpToPx, and toInt truncates: at density 2.0 it gives 17 px,
                        // and at 1.5 it gives 12.75, which becomes 12 px.
                        val dividerVerticalMargin = (8.5 * Resources.getSystem().displayMetrics.density).toInt()
                        dividerParams.setMargins(0, dividerVerticalMargin, 0, dividerVerticalMargin)
                        divider.layoutParams = dividerParams
                        addView(divider)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the item count, then each item with its class name, then the tint;
         * createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(items.size)
            items.forEach { dest.writeParcelable(it, flags) }
            dest.writeInt(tintColorRes)
        }

        companion object CREATOR : Parcelable.Creator<Container> {
            override fun createFromParcel(parcel: Parcel): Container {
                return Container(
                    Array(parcel.readInt()) {
                        val classLoader = Container::class.java.classLoader
                        // The !! throws if an item reads back as null, so a rebuilt array never
                        // holds nulls.
                        parcel.readParcelable<ConfirmPaymentItem>(classLoader)!!
                    },
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Container?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each concrete subclass fixes the appearance and color, so only the text varies per instance.
     */
    sealed class Label(
        open val text: CharSequence,
        @StyleRes val textAppearanceRes: Int,
        @ColorRes val textColorRes: Int,
    ) : ConfirmPaymentItem() {
        override fun createView(context: Context): View {
            return TextView(
                context,
                null,
                textAppearanceRes
            ).apply {
                // The appearance is applied first and the color afterwards, so textColorRes
                // overrides any color the appearance sets; swapping the two would let the
                // appearance's color show.
                TextViewCompat.setTextAppearance(this, textAppearanceRes)
                setTextColor(ResourcesCompat.getColorStateList(context.resources, textColorRes, context.theme))
                // this@Label is needed because a bare text inside apply means the TextView's own
                // text.
                text = this@Label.text
                gravity = Gravity.CENTER
            }
        }

        class CaptionPrimary(override val text: CharSequence) : Label(
            text,
            2132083064,
            2131100562
        ), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Only the text is parcelled; the style and color come back by rebuilding the same
                // subclass. TextUtils.writeToParcel keeps parcelable spans, and
                // CHAR_SEQUENCE_CREATOR restores them.
                TextUtils.writeToParcel(text, parcel, flags)
            }

            companion object CREATOR : Parcelable.Creator<CaptionPrimary> {
                override fun createFromParcel(parcel: Parcel): CaptionPrimary {
                    return CaptionPrimary(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<CaptionPrimary?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same parcel format as CaptionPrimary; only the style and color resources
         * differ.
         */
        class CaptionSecondary(override val text: CharSequence) : Label(
            text,
            2132083065,
            2131100563
        ), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                TextUtils.writeToParcel(text, parcel, flags)
            }

            companion object CREATOR : Parcelable.Creator<CaptionSecondary> {
                override fun createFromParcel(parcel: Parcel): CaptionSecondary {
                    return CaptionSecondary(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<CaptionSecondary?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class CaptionDisabled(override val text: CharSequence) : Label(
            text,
            2132083061,
            2131100558
        ), Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                TextUtils.writeToParcel(text, parcel, flags)
            }

            companion object CREATOR : Parcelable.Creator<CaptionDisabled> {
                override fun createFromParcel(parcel: Parcel): CaptionDisabled {
                    return CaptionDisabled(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<CaptionDisabled?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * An empty companion with no members, which still allows extensions on
     * ConfirmPaymentItem.Companion.
     */
    companion object
}
