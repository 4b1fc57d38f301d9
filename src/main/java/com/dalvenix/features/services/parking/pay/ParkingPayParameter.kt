/*
 * Holds parking purchase values taken from predefined parameters, with flags computed once when
 * the instance is built.
 */
package com.dalvenix.features.services.parking.pay

internal data class ParkingPayParameter(
    val zoneName: String? = null,
    val articleId: String? = null,
    val companyId: String? = null,
    val licensePlateNumber: String? = null,
    val ticketQuantity: Int? = null,
) {
    /**
     * Blank strings count as missing, so "  " gives false.
     */
    val hasLicensePlateNumber = !licensePlateNumber.isNullOrBlank()
    val hasCompanyId = !companyId.isNullOrBlank()
    val hasZoneName = !zoneName.isNullOrBlank()

    /**
     * articleId and ticketQuantity are only checked for null. companyId and the licence plate
     * don't affect completeness.
     */
    val isComplete = hasZoneName && articleId != null && ticketQuantity != null
}
