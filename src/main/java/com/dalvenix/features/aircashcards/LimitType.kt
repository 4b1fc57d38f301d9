package com.dalvenix.features.aircashcards

import android.content.Context
import androidx.annotation.StringRes

/** The kinds of card limits the API names (`limitTypeName`), with the label each one shows. */
enum class LimitType(val typeName: String, @StringRes val nameRes: Int) {
    ATM("atm", R.string.card_limit_type_atm),
    POS("pos", R.string.card_limit_type_pos),
    ECOMMERCE("ecommerce", R.string.card_limit_type_ecommerce),
    MOTO("moto", R.string.card_limit_type_moto);

    companion object {
        /** The label of the limit named [name]; an unknown name shows as given. */
        fun from(context: Context, name: String): String =
            entries.firstOrNull { it.typeName.equals(name, ignoreCase = true) }
                ?.let { context.getString(it.nameRes) } ?: name

        fun getDisplayName(context: Context, name: String): String = from(context, name)
    }
}
