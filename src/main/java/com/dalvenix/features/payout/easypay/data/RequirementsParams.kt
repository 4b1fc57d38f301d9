/*
 * Keys a payout requirements lookup by country code, with the transaction method fixed to the
 * EasyPayPayout instance.
 */
package com.dalvenix.features.payout.easypay.data

import com.dalvenix.libraries.settings.model.Settings

class RequirementsParams(val countryCode: String) {

    /**
     * Each instance reads the same source, so two instances differ only by country code unless
     * that instance changes.
     */
    val transactionMethod: Settings.TransactionMethod = Settings.TransactionMethod.EasyPayPayout.instance

    override fun hashCode(): Int {
        // The hash starts from the method's integer code and mixes in the country code with the
        // usual 31 multiplier. It uses the same two fields that equals compares.
        var result = transactionMethod.transactionMethodCode
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequirementsParams) return false

        if (transactionMethod != other.transactionMethod) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    override fun toString(): String {
        return "RequirementsParams(transactionMethod=$transactionMethod, countryCode=$countryCode)"
    }
}
