package com.dalvenix.features.services.enc.model

/**
 * A saved ENC account (its name, invoice e-mail and ENC code, kept in the partner's parameters)
 * with the balance and minimum amount its CheckPlayer answers.
 */
data class EncAccount(
    val name: String?,
    val invoiceEmail: String,
    val number: String,
    val balance: Double? = null,
    val minTransactionAmount: Double? = null,
    val balanceState: EncBalanceState = EncBalanceState.LOADING,
) {
    /**
     * The same saved account, whatever its balance.
     */
    fun isSameAccount(other: EncAccount) = name == other.name && number == other.number && invoiceEmail == other.invoiceEmail

    enum class EncBalanceState { LOADING, LOADED, ERROR }
}
