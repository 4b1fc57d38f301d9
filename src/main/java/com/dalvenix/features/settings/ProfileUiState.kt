/*
 * Holds the values shown on the profile part of the settings screen: name, optional email and
 * phone, card status and optional profile status details. Equality, hashing and text form are
 * written out by hand over all six properties.
 */
package com.dalvenix.features.settings

import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.profile.ProfileStatus
import com.dalvenix.libraries.profile.ProfileStatusInformation

class ProfileUiState(
    val name: String,
    val email: String?,
    val phoneNumber: String?,
    val cardStatus: CardStatus,
    val profileStatus: ProfileStatus?,
    val profileStatusInformation: ProfileStatusInformation?,
) {

    /**
     * Compares all six properties with ==, so a null field equals only another null; the identity
     * check returns early for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileUiState) return false

        if (name != other.name) return false
        if (email != other.email) return false
        if (phoneNumber != other.phoneNumber) return false
        if (cardStatus != other.cardStatus) return false
        if (profileStatus != other.profileStatus) return false
        if (profileStatusInformation != other.profileStatusInformation) return false

        return true
    }

    /**
     * Folds the same six fields with multiplier 31, counting null as 0, so states equal under
     * equals always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + cardStatus.hashCode()
        result = 31 * result + (profileStatus?.hashCode() ?: 0)
        result = 31 * result + (profileStatusInformation?.hashCode() ?: 0)
        return result
    }

    /**
     * The output includes email and phone number in full.
     */
    override fun toString(): String {
        return "ProfileUiState(" +
            "name=$name, " +
            "email=$email, " +
            "phoneNumber=$phoneNumber, " +
            "cardStatus=$cardStatus, " +
            "profileStatus=$profileStatus, " +
            "profileStatusInformation=$profileStatusInformation" +
        ")"
    }
}
