/*
 * Builds the rows of a services list: a sealed set of card models and group title rows, each with
 * a group id and a partner id. createModel chooses which kind of card to make from a partner's
 * texts, icons and card style. toSmallCardData turns any row into a small card in the favorite
 * group. The group id favoriteCategoryGroupId links these paths: it rules out partnership and big
 * cards, and GroupTitle shows a string resource for it in place of its own text.
 */
package com.dalvenix.features.services

import android.content.Context
import com.dalvenix.libraries.privateservices.models.ServiceGroupCardStyle
import java.util.UUID

sealed class ServiceUiModel constructor(open val groupId: String?, open val partnerId: String) {

    /**
     * Each instance gets its own random UUID, so two equal rows, or a row and its copy(), still
     * have different ids. It sits outside every data class constructor, so equals and hashCode
     * ignore it.
     */
    val uniqueId = UUID.randomUUID().toString()

    data class BigCardData(
        override val partnerId: String,
        override val groupId: String,
        val iconUrl: String,
        val description: String,
        val commercial: String,
        val isFavorite: Boolean,
        val serviceName: String?,
        val backgroundColor: String?
    ) : ServiceUiModel(groupId, partnerId)

    data class PartnershipCardData(
        override val partnerId: String,
        override val groupId: String,
        val iconUrl: String?,
        val commercial: String,
        val partnershipIconUrl: String?,
        val description: String,
        val partnerName: String?,
        val serviceName: String?,
        val isFavorite: Boolean,
        val groupCardStyle: ServiceGroupCardStyle
    ) : ServiceUiModel(groupId, partnerId)

    /**
     * isFavorite is the only var among the models, so a small card's favorite flag can change in
     * place without a copy.
     */
    data class SmallCardData(
        override val partnerId: String,
        override val groupId: String,
        val iconUrl: String,
        val serviceName: String,
        var isFavorite: Boolean
    ) : ServiceUiModel(groupId, partnerId)

    /**
     * A header row whose id also serves as its group id, and whose partner id is always an empty
     * string.
     */
    data class GroupTitle(
        val text: String,
        val id: String
    ) : ServiceUiModel(id, "") {
        fun resolveTitle(context: Context): String {
            // Only the two built-in group ids map to string resources; any other id shows text as
            // given.
            return when (id) {
                "favoriteCategoryGroupId" -> context.getString(R.string.favorite)
                "allCategoryGroupId" -> context.getString(R.string.all)
                else -> text

            }
        }
    }

    /**
     * Keeps this row's partnerId but sets the favorite group and isFavorite to true; a null
     * serviceName becomes an empty string.
     */
    fun toSmallCardData(iconUrl: String, serviceName: String?) =
        SmallCardData(
            partnerId = partnerId,
            groupId = "favoriteCategoryGroupId",
            iconUrl = iconUrl,
            serviceName = serviceName ?: "",
            isFavorite = true
        )

    companion object {
        /**
         * Creates a [PartnershipCardData] when a partnership card style, a partner name, a partnership icon url
         * and a description are present and the group is not the favorite group; otherwise a [BigCardData]
         * when there is a commercial or description text outside the favorite group, else a [SmallCardData].
         */
        fun createModel(
            partnerId: String,
            groupId: String,
            iconUrl: String?,
            partnershipIconUrl: String?,
            description: String,
            commercial: String,
            serviceName: String?,
            backgroundColor: String?,
            isFavorite: Boolean,
            partnerName: String?,
            groupCardStyle: ServiceGroupCardStyle
        ): ServiceUiModel {
            // Any card in the favorite group comes out small, whatever its texts or style.
            val isPartnershipFavorite = groupId == "favoriteCategoryGroupId"
            // Example: commercial "" and description "Pay bills" in group "g1" gives true.
            val isBigCard =
                (commercial.isNotEmpty() || description.isNotEmpty()) && !isPartnershipFavorite
            // This is checked before isBigCard, so a partnership card wins even when there is
            // commercial text. With the style set and a partner name and icon present but an empty
            // description, the call falls through to BigCardData if commercial is non-empty, else
            // to SmallCardData.
            return if (groupCardStyle != ServiceGroupCardStyle.PARTNERSHIP_NONE
                && !partnerName.isNullOrEmpty()
                && !partnershipIconUrl.isNullOrEmpty()
                && description.isNotEmpty()
                && !isPartnershipFavorite
            ) {
                // The arguments are positional and follow the constructor order, so reordering its
                // fields could swap same-typed values such as commercial and description. iconUrl
                // stays nullable here, while the other branches turn null into an empty string.
                PartnershipCardData(
                    partnerId,
                    groupId,
                    iconUrl,
                    commercial,
                    partnershipIconUrl,
                    description,
                    partnerName,
                    serviceName,
                    isFavorite,
                    groupCardStyle
                )
            } else if (isBigCard) BigCardData(
                partnerId = partnerId,
                groupId = groupId,
                iconUrl = iconUrl ?: "",
                description = description,
                commercial = commercial,
                isFavorite = isFavorite,
                serviceName = serviceName,
                backgroundColor = backgroundColor
            )
            else SmallCardData(
                partnerId = partnerId,
                groupId = groupId,
                iconUrl = iconUrl ?: "",
                serviceName = serviceName ?: "",
                isFavorite = isFavorite
            )
        }
    }
}
