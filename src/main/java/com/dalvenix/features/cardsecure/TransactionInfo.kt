/*
 * Defines the transaction payloads that Android can pass as Parcelables, as a sealed hierarchy
 * whose subtypes each have their own fields and CREATOR. Each writeToParcel writes its fields in a
 * fixed order, and the matching createFromParcel must read them back in exactly that order.
 * Nullable numbers are written as an int flag (0 for absent, 1 for present), followed by the value
 * only when it is present. Nullable strings go straight through writeString. Questionnaire writes
 * an item count first and then each nested Parcelable.
 */
package com.dalvenix.features.cardsecure

import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.features.questionnaire.domain.QuestionnaireListItem

sealed class TransactionInfo : Parcelable {
    /**
     * A plain class rather than a data class, so equals, hashCode and toString are written out by
     * hand. All three cover the same three fields.
     */
    class TokenTransaction(currencyIsoCode: String?, amount: Double?, phoneNumber: String?) :
        TransactionInfo() {
        val amount: Double? = amount
        val currencyIsoCode: String? = currencyIsoCode
        val phoneNumber: String? = phoneNumber

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TokenTransaction) return false

            if (amount != other.amount) return false
            if (currencyIsoCode != other.currencyIsoCode) return false
            if (phoneNumber != other.phoneNumber) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields with multiplier 31, and a null field adds 0. For example, all-null
            // fields hash to 0, which keeps hashCode consistent with equals.
            var result = amount?.hashCode() ?: 0
            result = 31 * result + (currencyIsoCode?.hashCode() ?: 0)
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            return result
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The flag tells createFromParcel whether a double follows. Without it, a null amount
            // could not be told apart from a stored value.
            if (amount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(amount)
            }
            // writeString accepts null itself, so the strings need no flag. The order amount,
            // currencyIsoCode, phoneNumber must match the reads below.
            out.writeString(currencyIsoCode)
            out.writeString(phoneNumber)
        }

        override fun toString(): String {
            return "TokenTransaction(amount=$amount, currencyIsoCode=$currencyIsoCode, phoneNumber=$phoneNumber)"
        }

        companion object CREATOR : Parcelable.Creator<TokenTransaction> {
            override fun createFromParcel(parcel: Parcel): TokenTransaction {
                // A flag of 0 means absent. Any other value causes the next double to be read.
                val amount = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                }
                // Named arguments are needed because the constructor order (currency, amount,
                // phone) differs from the parcel order (amount, currency, phone). The two
                // readString calls still run top to bottom.
                return TokenTransaction(
                    amount = amount,
                    currencyIsoCode = parcel.readString(),
                    phoneNumber = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TokenTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data class, equality and hashing come from all ten constructor fields.
     */
    data class CardTransaction(
        val transactionId: String,
        val amount: Double,
        val currencyIsoCode: String,
        val walletAmount: Double?,
        val walletCurrencyIsoCode: String?,
        val expiryTimeSeconds: Int,
        val merchantName: String,
        val last4Digits: String?,
        val cardLogoUrl: String?,
        val cardId: String?
    ) : TransactionInfo() {
        /**
         * The write order here is the same as the positional argument order in createFromParcel.
         * Moving one write means moving its read too.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(transactionId)
            parcel.writeDouble(amount)
            parcel.writeString(currencyIsoCode)
            // walletAmount is the only nullable number here, so it is the only field with a
            // presence flag.
            if (walletAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(walletAmount)
            }
            parcel.writeString(walletCurrencyIsoCode)
            // expiryTimeSeconds is non-null, so it is written as a bare int with no flag.
            parcel.writeInt(expiryTimeSeconds)
            parcel.writeString(merchantName)
            parcel.writeString(last4Digits)
            parcel.writeString(cardLogoUrl)
            parcel.writeString(cardId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CardTransaction> {
            override fun createFromParcel(parcel: Parcel): CardTransaction {
                // Arguments are evaluated left to right, which makes these inline reads follow the
                // write order. The !! on transactionId, currencyIsoCode and merchantName throws if
                // the parcel holds null there.
                return CardTransaction(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TransactionInfo.CardTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * amount is non-null, so it is written without a flag. The layout is a double followed by two
     * strings.
     */
    data class AcPayTransaction(
        val amount: Double,
        val currencyIsoCode: String?,
        val phoneNumber: String?
    ) : TransactionInfo() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(amount)
            parcel.writeString(currencyIsoCode)
            parcel.writeString(phoneNumber)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AcPayTransaction> {
            override fun createFromParcel(parcel: Parcel): AcPayTransaction {
                // Positional reads in write order: double, currency, phone.
                return AcPayTransaction(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AcPayTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Layout is amount, currencyIsoCode, partnerName, serialNumber, with no flags because amount
     * is non-null.
     */
    data class AbonTransaction(
        val amount: Double,
        val currencyIsoCode: String?,
        val partnerName: String?,
        val serialNumber: String?
    ) : TransactionInfo() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(amount)
            parcel.writeString(currencyIsoCode)
            parcel.writeString(partnerName)
            parcel.writeString(serialNumber)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AbonTransaction> {
            override fun createFromParcel(parcel: Parcel): AbonTransaction {
                return AbonTransaction(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AbonTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has two optional numbers, each with a flag in front. For example, amount=null and
     * expiryTimeSeconds=30 write 0, currency, 1, 30, partner.
     */
    data class CashDepositTransaction(
        val amount: Double?,
        val currencyIsoCode: String?,
        val expiryTimeSeconds: Int?,
        val partner: String?
    ) : TransactionInfo() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (amount == null) parcel.writeInt(0) else {
                parcel.writeInt(1); parcel.writeDouble(
                amount
            )
            }
            parcel.writeString(currencyIsoCode)
            // The nullable Int uses the same 0/1 flag scheme as the nullable Double.
            if (expiryTimeSeconds == null) parcel.writeInt(0) else {
                parcel.writeInt(1); parcel.writeInt(expiryTimeSeconds)
            }
            parcel.writeString(partner)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR :
            Parcelable.Creator<TransactionInfo.CashDepositTransaction> {
            override fun createFromParcel(parcel: Parcel): CashDepositTransaction {
                // Each flag read comes just before its value read, and left-to-right argument
                // evaluation keeps that pairing in step with the writer.
                return CashDepositTransaction(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TransactionInfo.CashDepositTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Questionnaire(
        val questionnaireId: String,
        val questions: List<QuestionnaireListItem>
    ) : TransactionInfo() {

        // True when every group of questions sharing a subtitle has at least one flagged item.
        fun allGroupsHaveFlaggedItem(): Boolean {
            // Items are grouped by questionId. A group passes once any of its items is selected.
            val groups = questions.groupBy { it.questionId }
            // all over an empty map returns true, so a questionnaire with no questions counts as
            // complete.
            return groups.all { (_, items) -> items.any { it.selected } }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(questionnaireId)
            // The count lets createFromParcel know how many items to read back.
            parcel.writeInt(questions.size)
            // Each item goes through writeParcelable, which stores the item's class name so the
            // reader can rebuild it.
            questions.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TransactionInfo.Questionnaire> {
            override fun createFromParcel(parcel: Parcel): Questionnaire {
                // !! throws if questionnaireId was written as null.
                val questionnaireId = parcel.readString()!!
                val size = parcel.readInt()
                val list = ArrayList<QuestionnaireListItem>(size)
                repeat(size) {
                    // Uses Questionnaire's class loader to resolve the stored item class. !!
                    // throws if an item reads back as null.
                    list.add(parcel.readParcelable(Questionnaire::class.java.classLoader)!!)
                }
                return Questionnaire(questionnaireId, list)
            }

            override fun newArray(size: Int): Array<TransactionInfo.Questionnaire?> {
                return arrayOfNulls(size)
            }
        }
    }
}
