/*
 * Builds the list of payment parameters sent for a gaming partner, from a list of parameter names
 * and from a JSON string of predefined values. mapParameters turns each known name into an Oib,
 * Username or Email parameter filled from ServicePredefinedValues, with an optional caller-given
 * parameter placed first. parseFirstParameter reads just one entry from the JSON string and hands
 * it to createParameter. Note that mapParameters matches exact names ("OIB", "username", "email"),
 * while createParameter matches them case-insensitively.
 */
package com.dalvenix.features.services.shared.mapper

import com.dalvenix.features.services.gamingpartner.PaymentParameter
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.json.DalvenixJsonObject
import com.dalvenix.libraries.json.asString
import com.dalvenix.libraries.json.parseToDalvenixElement
import com.dalvenix.libraries.privateservices.models.ServicePredefinedValues
import java.util.Locale

object PartnerPaymentParameterMapper {

   fun mapParameters(
        partnerID: String?,
        paramsList: List<String>?,
        values: ServicePredefinedValues?,
        payWithThisParameter: PaymentParameter?
    ): ArrayList<PaymentParameter> {
        val customParams = arrayListOf<PaymentParameter>()
        // The caller's parameter, when given, is always the first item of the result.
        if (payWithThisParameter != null) customParams.add(payWithThisParameter)

        paramsList?.forEach {
            val parameter = when (it) {
                "OIB" -> PaymentParameter.Oib(values?.oib.orEmpty(), partnerID.orEmpty())
                "username" -> PaymentParameter.Username(values?.userName.orEmpty(), partnerID.orEmpty())
                "email" -> PaymentParameter.Email(values?.email.orEmpty(), partnerID.orEmpty())
                else -> {
                    // An unknown name is logged and yields null, so it is dropped without stopping
                    // the loop.
                    Logger.logException(Exception("Unknown PartnerPaymentParameters: $it"))
                    null
                }
            }
            parameter?.let {
                // A mapped parameter is skipped when its key equals the caller parameter's key, so
                // that value is not sent twice; duplicate names inside paramsList are not removed.
                if (payWithThisParameter == null || (payWithThisParameter.key != parameter.key)) customParams.add(parameter)
            }
        }

        return customParams
    }


    fun parseFirstParameter(partnerID: String?, values: ServicePredefinedValues?): PaymentParameter? {
        val jsonString = values?.paramsString


        if (!jsonString.isNullOrEmpty()) {
            // A JSON value that is not an object casts to null, and the method returns null.
            val jsonObject = jsonString.parseToDalvenixElement() as? DalvenixJsonObject
            // Only the first entry of the object's content is used, and any later entries are
            // ignored; an empty object falls through to null.
            jsonObject?.content?.entries?.firstOrNull()?.let { entry ->

                val paramKey = entry.key
                val paramValue = entry.value.asString()

                return createParameter(paramKey, paramValue, partnerID)

            }
        }
        return null
    }


   fun createParameter(name: String, value: String, partnerID: String?): PaymentParameter? {
        return when (name.lowercase(Locale.ROOT)) {
            "oib" -> PaymentParameter.Oib(value, partnerID.orEmpty())
            "username" -> PaymentParameter.Username(value, partnerID.orEmpty())
            "email" -> PaymentParameter.Email(value, partnerID.orEmpty())
            else -> null
        }
    }
}
