/*
 * Shows a services catalogue as a grid of four kinds of item, each a ServiceUiModel subtype: group
 * titles, small cards, big cards and partnership cards. Items are read with getItem from the
 * ListAdapter's current list, diffed by ServiceUiModelDiffUtilCallback. getItemViewType maps each
 * subtype to a view type id, and onCreateViewHolder builds the matching holder and tags its root
 * view. onBindViewHolder then casts the holder back by that same id and calls one bind method per
 * kind. The grid needs spanSizeLookup for row widths, ServicesListDecoration reads the root tags
 * for spacing, and taps and favorite toggles are forwarded by item id to the optional callbacks.
 */
package com.dalvenix.features.services.list.adapters

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.features.services.databinding.ListItemPartnershipCardBinding
import com.dalvenix.features.services.databinding.ListItemServiceGroupTitleBinding
import com.dalvenix.features.services.databinding.ListItemServiceSmallCardBinding
import com.dalvenix.libraries.core.extensions.parseColorOrNull
import com.dalvenix.libraries.core.extensions.setRoundedBackground
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.privateservices.models.ServiceGroupCardStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Any callback may be null: a null onItemClick or onSecondaryClick makes the matching taps do
 * nothing, and a null onFavoriteChanged disables the favorite button.
 */
internal class ServicesAdapter(
    private val onItemClick: ((itemId: String) -> Unit)?,
    private val onSecondaryClick: ((tag: String) -> Unit)?,
    private val onFavoriteChanged: ((itemId: String, favorited: Boolean) -> Unit)?
) : ListAdapter<ServiceUiModel, RecyclerView.ViewHolder>(ServiceUiModelDiffUtilCallback()) {

    var services: List<ServiceUiModel> = emptyList()
    var unfilteredServices: List<ServiceUiModel>? = null

    /**
     * Group titles, big cards and partnership cards take 3 spans and a small card takes 1, so on a
     * grid of 3 spans three small cards share a row while the other kinds fill a row alone.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewType = getItem(position)
            return when (viewType) {
                is ServiceUiModel.GroupTitle,
                is ServiceUiModel.BigCardData,
                is ServiceUiModel.PartnershipCardData -> 3

                is ServiceUiModel.SmallCardData -> 1
            }
        }
    }

    /**
     * The when has no else branch, so the ServiceUiModel subtypes form a closed set; a new subtype
     * needs a branch here, in spanSizeLookup and in the bind dispatch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ServiceUiModel.GroupTitle -> VIEW_TYPE_GROUP_TITLE
            is ServiceUiModel.SmallCardData -> VIEW_TYPE_SMALL_CARD
            is ServiceUiModel.BigCardData -> VIEW_TYPE_BIG_CARD
            is ServiceUiModel.PartnershipCardData -> VIEW_TYPE_PARTNERSHIP_CARD
        }
    }

    /**
     * The root tags set here are the exact strings ServicesListDecoration compares against;
     * changing one without the other drops that item's spacing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_GROUP_TITLE -> {
                val binding = ListItemServiceGroupTitleBinding.inflate(inflater)
                binding.root.tag = "ListItemServiceGroupTitle"
                GroupTitleViewHolder(binding)
            }

            VIEW_TYPE_SMALL_CARD -> {
                val binding = ListItemServiceSmallCardBinding.inflate(inflater)
                binding.root.tag = "ListItemServiceSmallCard"
                ServiceSmallCardViewHolder(binding)
            }

            VIEW_TYPE_PARTNERSHIP_CARD -> {
                val binding = ListItemPartnershipCardBinding.inflate(inflater)
                binding.root.tag = "ListItemPartnershipCard"
                ServicePartnershipViewHolder(binding)
            }

            // Any other view type is shown as a big card
            else -> {
                // VIEW_TYPE_BIG_CARD reaches this branch, and bindBigCard relies on the holder
                // being a ServiceBigCardViewHolder.
                val view = ServiceBigCardView(parent.context)
                view.tag = "ListItemServiceBigCard"
                ServiceBigCardViewHolder(view)
            }
        }
    }

    /**
     * Each cast holds because the holder was created for the same view type that getItemViewType
     * derived from the item's subtype; a view type not listed here binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder.itemViewType) {
            VIEW_TYPE_GROUP_TITLE -> bindGroupTitle(holder as GroupTitleViewHolder, item)
            VIEW_TYPE_SMALL_CARD -> bindSmallCard(holder as ServiceSmallCardViewHolder, item)
            VIEW_TYPE_BIG_CARD -> bindBigCard(holder as ServiceBigCardViewHolder, item)
            VIEW_TYPE_PARTNERSHIP_CARD -> bindPartnershipCard(holder as ServicePartnershipViewHolder, item)
        }
    }

    private fun bindGroupTitle(holder: GroupTitleViewHolder, uiModel: ServiceUiModel) {
        with(holder.binding) {
            val groupTitle = uiModel as ServiceUiModel.GroupTitle
            titleView.text = groupTitle.resolveTitle(root.context)
        }
    }

    private fun bindSmallCard(holder: ServiceSmallCardViewHolder, uiModel: ServiceUiModel) {
        with(holder) {
            val smallCardUiModel = uiModel as ServiceUiModel.SmallCardData

            // The tap listener is replaced on every bind, so a recycled view always reports the
            // partnerId of the item it now shows.
            binding.root.onTapped { onItemClick?.invoke(smallCardUiModel.partnerId) }

            // Only items carrying this fixed group id get the larger top margin and a visible
            // favorite button.
            val isFavoritesGroup = smallCardUiModel.groupId == "favoriteCategoryGroupId"

            with(binding.imagePlaceholder) {
                // A favorites item gets a 16dp top margin and any other item 8dp; the left, right
                // and bottom margins keep their layout values.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    val margin = if (isFavoritesGroup) {
                        dpToPx(16)
                    } else {
                        dpToPx(8)
                    }
                    setMargins(leftMargin, margin, rightMargin, bottomMargin)
                }
            }

            binding.favoriteButton.apply {
                setAnimationEnabled(true)
                isEnabled = onFavoriteChanged != null
                // Writing the new state into the model keeps it across recycling, because each
                // bind restores isChecked from isFavorite below.
                setOnCheckedChangeListener { checked ->
                    smallCardUiModel.isFavorite = checked
                    onFavoriteChanged?.invoke(smallCardUiModel.partnerId, checked)
                }
                withoutCallbacks { isChecked = smallCardUiModel.isFavorite }
                isVisible = isFavoritesGroup
            }
            with(binding) {
                serviceName.text = smallCardUiModel.serviceName
                Glide.with(serviceImage)
                    .load(smallCardUiModel.iconUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(serviceImage)
                serviceName.text = smallCardUiModel.serviceName
                Glide.with(serviceImage).load(smallCardUiModel.iconUrl).into(serviceImage)
            }
        }
    }

    private fun bindBigCard(holder: ServiceBigCardViewHolder, uiModel: ServiceUiModel) {
        with(holder) {
            val bigCardUiModel = uiModel as ServiceUiModel.BigCardData
            // commercial supplies the title and description the subtitle; a blank one is hidden
            // and changes which padding case is chosen below.
            val title = bigCardUiModel.commercial
            val hasTitle = title.isNotBlank()

            val subtitle = bigCardUiModel.description
            val hasSubtitle = subtitle.isNotBlank()

            // When parseColorOrNull yields null, the card falls back to white.
            val itemBackgroundColor = bigCardUiModel.backgroundColor.parseColorOrNull()
                ?: ContextCompat.getColor(view.context, R.color.white)
            view.binding.root.apply {
                setRoundedBackground(
                    color = itemBackgroundColor,
                    radius = R.dimen.dimen_10_sdp
                )

                // A foreground on a plain View is only available from API 23, so older devices get
                // no ripple.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val outValue = ContextCompat.getDrawable(view.context, R.drawable.default_ripple)
                    view.binding.root.foreground = outValue
                }

                onTapped {
                        onItemClick?.invoke(bigCardUiModel.partnerId)
                }
            }

            with(view.binding) {
                Glide.with(icon).load(bigCardUiModel.iconUrl).into(icon)
                this.title.text = title
                content.text = subtitle

                this.title.isVisible = hasTitle
                content.isVisible = hasSubtitle
            }

            val largePadding = ServiceBigCardView.largePadding
            val smallPadding = ServiceBigCardView.smallPadding

            // With both texts, large padding goes above the title and below the content, with a
            // small gap between them; with one text, that text gets large padding above and below;
            // with neither, the paddings are left as they were.
            when {
                hasTitle && hasSubtitle -> {
                    with(view.binding.title) {
                        setPadding(paddingLeft, largePadding, paddingRight, dpToPx(0))
                    }

                    with(view.content) {
                        setPadding(paddingLeft, smallPadding, paddingRight, largePadding)
                    }
                }

                hasTitle -> {
                    with(view.binding.title) {
                        setPadding(paddingLeft, largePadding, paddingRight, largePadding)
                    }
                }

                hasSubtitle -> {
                    with(view.content) {
                        setPadding(paddingLeft, largePadding, paddingRight, largePadding)
                    }
                }
            }

            // The check counts characters of the title set above: a 31-character title allows two
            // title lines and limits the content to two lines and 74 ems, while a title of 30
            // characters or fewer keeps one title line and gives the content three lines and 108
            // ems.
            val lineHeightThreshold = 30
            if (view.binding.title.length() > lineHeightThreshold) {
                view.binding.title.maxLines = 2
                view.binding.content.maxLines = 2
                view.binding.content.maxEms = 74
            } else {
                view.binding.title.maxLines = 1
                view.binding.content.maxLines = 3
                view.binding.content.maxEms = 108
            }
        }
    }

    private fun bindPartnershipCard(holder: ServicePartnershipViewHolder, uiModel: ServiceUiModel) {
        with(holder) {
            val partnershipCardUiModel = uiModel as ServiceUiModel.PartnershipCardData

            // The cash pot style sets three things together: the cash pot icon, a visible partner
            // tag and a hidden secondary action; any other style shows the mall icon and the
            // secondary action and hides the tag.
            val isCashPotStyle = partnershipCardUiModel.groupCardStyle == ServiceGroupCardStyle.PARTNERSHIP_CASH_POT

            binding.partnerTitle.text = partnershipCardUiModel.description
            binding.partnerIcon.setImageResource(
                if (isCashPotStyle) {
                    R.drawable.ic_cash_pot_default_image
                } else {
                    R.drawable.ic_mall_deep_orange_icon
                }
            )
            binding.partnerTag.run {
                text = partnershipCardUiModel.partnerName
                visibility = if (isCashPotStyle) View.VISIBLE else View.GONE
            }
            binding.cashBackLabel.run {
                // The commercial value is formatted into the cash back label; only this label, not
                // the whole card, triggers onItemClick.
                text = binding.root.context.getString(R.string.current_cash_back_label, partnershipCardUiModel.commercial)
                onTapped {
                        onItemClick?.invoke(partnershipCardUiModel.partnerId)
                }
            }
            binding.secondaryAction.run {
                onTapped {
                        onSecondaryClick?.invoke(partnershipCardUiModel.partnerId)
                }
                visibility = if (isCashPotStyle) View.GONE else View.VISIBLE
            }
            val isFavoriteCategory = partnershipCardUiModel.groupId == "favoriteCategoryGroupId"
            // Favorites items prefer partnershipIconUrl and fall back to iconUrl when it is null;
            // items in other groups always load iconUrl.
            val imageUrl = if (isFavoriteCategory) {
                partnershipCardUiModel.partnershipIconUrl
            } else {
                null
            } ?: partnershipCardUiModel.iconUrl
            binding.partnerImage.run {
                Glide.with(this)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this)
            }
        }
    }

    /**
     * The holders only keep their view or binding; all binding work is done by the adapter's bind
     * methods.
     */
    inner class ServiceBigCardViewHolder(val view: ServiceBigCardView) : RecyclerView.ViewHolder(view)

    inner class GroupTitleViewHolder(val binding: ListItemServiceGroupTitleBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ServiceSmallCardViewHolder(val binding: ListItemServiceSmallCardBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ServicePartnershipViewHolder(val binding: ListItemPartnershipCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The ids must stay distinct, since getItemViewType, onCreateViewHolder and onBindViewHolder
     * are linked only through them.
     */
    private companion object {
        const val VIEW_TYPE_GROUP_TITLE = 10
        const val VIEW_TYPE_SMALL_CARD = 11
        const val VIEW_TYPE_BIG_CARD = 12
        const val VIEW_TYPE_PARTNERSHIP_CARD = 13
    }
}
