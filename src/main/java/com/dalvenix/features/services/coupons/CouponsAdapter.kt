/*
 * Shows a list that mixes group-name text rows with denomination cards and keeps track of one
 * selected card. Lists arrive through ListAdapter, and currency must be set before any card is
 * bound. Tapping a card that is not selected calls setSelectedPosition, which redraws the old and
 * new rows. The tap then sends the card's Money and ean to onItemClick.
 */
package com.dalvenix.features.services.coupons

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemCouponBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.setImage
import com.dalvenix.libraries.privateservices.models.Denomination
import com.bumptech.glide.Glide

class CouponsAdapter(internal val onItemClick: (CouponsTransactionParams) -> Unit) :
  ListAdapter<CouponAdapterItem, RecyclerView.ViewHolder>(DenominationDiffCallback) {

  var items: List<CouponAdapterItem> = emptyList()

  /**
   * Cards whose photoUrl is null or empty show this image; when it is null, those cards show no
   * image at all.
   */
  var fallbackImage: Image? = null
  /**
   * Read during each card bind to build Money, so assigning it after the first bind is too late,
   * because an unassigned lateinit throws.
   */
  lateinit var currency: String
  /**
   * The adapter position of the selected card, or -1 when no card is selected.
   */
  internal var selectedPosition = -1

  /**
   * Denomination rows get type 1 and group names get type 0, so onCreateViewHolder can choose the
   * holder.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)) {
    is CouponAdapterItem.DenominationItem -> viewType
    is CouponAdapterItem.GroupNameItem -> 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
    return when (itemViewType) {
      // Any other type, which here can only be 0, gets a group-name row built in code rather than
      // inflated.
      viewType -> DenominationViewHolder(
        ListItemCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      )
      else -> {
        val context = parent.context
        val textView = TextView(context).apply {
          layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          setTextColor(Color.BLACK)
          textAlignment = View.TEXT_ALIGNMENT_TEXT_START
          typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium)
          TextViewCompat.setTextAppearance(this, R.style.AppTheme_TextAppearance_CouponDescription)
          val paddingBottom = 16.dpToPx()
          // Only the bottom padding becomes 16dp; the left, top and right padding stay as they
          // were.
          setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        GroupNameViewHolder(textView)
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is DenominationViewHolder -> {
        // The cast holds because only DenominationItem rows get the type that creates this holder.
        val item = (getItem(position) as CouponAdapterItem.DenominationItem)
        val encodedDenomination = Money(item.denomination.value, currency)
        val photoUrl = item.denomination.photoUrl
        // This is true when there is no photo or no fallback image, for example a photo URL with a
        // null fallbackImage still gives true.
        val showFallbackImage = photoUrl.isNullOrEmpty() || fallbackImage == null
        // The condition is the same as the one above, so replacementView and priceBackground are
        // always shown or hidden together.
        val hideFallbackProfileImage = photoUrl.isNullOrEmpty() || fallbackImage == null
        // A card without a photo gets 4dp of side padding, a grayscale filter and 50% alpha. A
        // card with a photo gets no padding, no filter and full alpha.
        val padding = if (photoUrl.isNullOrEmpty()) 4.dpToPx() else 0
        val colorFilter = if (photoUrl.isNullOrEmpty()) holder.grayscaleFilter else null
        val alpha = if (photoUrl.isNullOrEmpty()) 0.5f else 1f
        // The selection is compared with the holder's current adapter position rather than the
        // position passed in.
        val canBeSelected = selectedPosition == holder.adapterPosition
        val drawableId = if (canBeSelected) {
          R.drawable.coupon_background_selected
        } else {
          R.drawable.coupon_background
        }

        with(holder.binding) {
          this.coupon.text = item.denomination.productName
          this.price.text = encodedDenomination.formattedAmount
          this.priceBackground.text = encodedDenomination.formattedAmount

          this.replacementView.isVisible = showFallbackImage

          this.priceBackground.isVisible = hideFallbackProfileImage

          root.setBackgroundResource(drawableId)
          imageCover.setPadding(padding, imageCover.paddingTop, padding, imageCover.paddingBottom)
          imageCover.clipToOutline = true
          imageCover.colorFilter = colorFilter
          imageCover.alpha = alpha
          // This clears any Glide request still pending on a recycled view, so it cannot overwrite
          // the fallback set next.
          if (photoUrl.isNullOrEmpty()) Glide.with(root).clear(imageCover)
          // With no photo, the card shows the fallback image or a null drawable. With a photo,
          // Glide loads it center-cropped.
          if (photoUrl.isNullOrEmpty()) if (fallbackImage != null) imageCover.setImage(fallbackImage!!) else imageCover.setImageDrawable(
            null
          ) else Glide.with(root).load(photoUrl).centerCrop().into(imageCover)

          // canBeSelected is fixed at bind time, so tapping the selected card does nothing. Once
          // the selection moves, the row is rebound and the listener is rebuilt.
          root.setOnClickListener {
            if (!canBeSelected) {
              setSelectedPosition(holder.adapterPosition)
              // The callback gets the denomination's amount and ean.
              onItemClick(CouponsTransactionParams(encodedDenomination, item.denomination.ean))
            }
          }
        }
      }
      is GroupNameViewHolder -> {
        // The cast holds because group-name holders are only created for view type 0.
        holder.titleView.text = (getItem(position) as CouponAdapterItem.GroupNameItem).name
      }
    }
  }

  /**
   * Example: with card 2 selected, tapping card 5 redraws rows 2 and 5. Passing -1 clears the
   * selection and redraws only the old row.
   */
  fun setSelectedPosition(position: Int) {
    if (selectedPosition != -1) notifyItemChanged(selectedPosition)

    selectedPosition = position

    if (selectedPosition != -1) notifyItemChanged(selectedPosition)
  }

  inner class GroupNameViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

  inner class DenominationViewHolder(
    val binding: ListItemCouponBinding,
  ) : RecyclerView.ViewHolder(binding.root) {
    val grayscaleFilter: ColorMatrixColorFilter

    /**
     * A saturation of 0 turns the image grayscale. The filter is built once for each holder and
     * reused on every bind.
     */
    init {
      val matrix = ColorMatrix()
      matrix.setSaturation(0f)
      grayscaleFilter = ColorMatrixColorFilter(matrix)
    }
  }

  companion object {
    const val viewType: Int = 1
  }
}
