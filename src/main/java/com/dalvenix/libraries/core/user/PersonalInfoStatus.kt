/*
 * Models a personal-info verification state as a sealed hierarchy in which each status carries a
 * numeric code and a flag telling whether the user must act. Each named status has a default code
 * from 0 to 9 and a shared instance in its companion. fromCode maps an integer back to one of
 * these shared instances and falls back to Other for any code that none of them holds.
 */
package com.dalvenix.libraries.core.user

/**
 * Subclasses are plain classes, not data classes, so two separately built statuses with the same
 * code are not equal under ==; compare by code or with is-checks instead.
 */
sealed class PersonalInfoStatus(val code: Int, val requiresAction: Boolean) {
    class NotVerified(code: Int = 0, requiresAction: Boolean = true) :
        PersonalInfoStatus(code, requiresAction) {

        companion object {
            /**
             * Constructors accept any code, so only the shared instance is sure to hold the
             * default code; fromCode returns these instances.
             */
            val instance: NotVerified = NotVerified()
        }
    }

    class Verified(code: Int = 1, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: Verified = Verified()
        }
    }

    class VerificationRejected(code: Int = 2, requiresAction: Boolean = true) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: VerificationRejected = VerificationRejected()
        }
    }

    class VerificationInProgress(code: Int = 3, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: VerificationInProgress = VerificationInProgress()
        }
    }

    class ManualVerificationInProgress(code: Int = 4, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: ManualVerificationInProgress = ManualVerificationInProgress()
        }
    }

    class RenewVerification(code: Int = 5, requiresAction: Boolean = true) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: RenewVerification = RenewVerification()
        }
    }

    class Minor(code: Int = 6, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: Minor = Minor()
        }
    }

    class Child(code: Int = 7, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: Child = Child()
        }
    }

    class VerifiedCountrySanctionList(code: Int = 8, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: VerifiedCountrySanctionList = VerifiedCountrySanctionList()
        }
    }

    class VerifiedCountryRestrictedList(code: Int = 9, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction) {
        companion object {
            val instance: VerifiedCountryRestrictedList = VerifiedCountryRestrictedList()
        }
    }

    /**
     * Other has no default code and no shared instance. Its requiresAction defaults to false, so
     * an unknown code asks for no user action unless the flag is set explicitly.
     */
    class Other(code: Int, requiresAction: Boolean = false) :
        PersonalInfoStatus(code, requiresAction)

    companion object {
        /**
         * The list is rebuilt on each call and searched in order for the first instance with a
         * matching code. For example, fromCode(3) returns VerificationInProgress.instance, while
         * fromCode(42) builds a new Other with code 42 and requiresAction false.
         */
        fun fromCode(code: Int): PersonalInfoStatus =
            listOf(
                NotVerified.instance,
                Verified.instance,
                VerificationRejected.instance,
                VerificationInProgress.instance,
                ManualVerificationInProgress.instance,
                RenewVerification.instance,
                Child.instance,
                Minor.instance,
                VerifiedCountrySanctionList.instance,
                VerifiedCountryRestrictedList.instance
            )
                .firstOrNull { it.code == code } ?: Other(code = code)
    }
}
