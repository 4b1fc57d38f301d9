/*
 * Fetches a URL through CardTopUpApiService and turns the JSON body into a transaction ID paired
 * with a user-blocked flag, passing failures through unchanged.
 */
package com.dalvenix.features.cards.topup

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.DalvenixJsonNull
import com.dalvenix.libraries.json.asObject
import com.dalvenix.libraries.json.asPrimitive
import com.dalvenix.libraries.json.asString
import com.dalvenix.libraries.json.parseToDalvenixElement

class CardTopUpRepository(private val apiService: CardTopUpApiService) {
	/**
	 * A missing TransactionID gives an empty string; UserBlocked is true only for a non-null
	 * primitive whose content is "true", ignoring case, so an absent field or JSON null gives
	 * false.
	 */
	suspend fun executeGetMethod(url: String): Either<Failure, Pair<String, Boolean>> = when (val response = apiService.getFromUrl(url)) {
		is Either.Left -> response
		is Either.Right -> Either.Right(
			parseToDalvenixElement(response.value).let { element ->
				element.asObject()["TransactionID"]?.asString().orEmpty() to element.asObject()["UserBlocked"].let { userBlocked -> userBlocked?.asPrimitive()?.takeIf { primitive -> primitive !is DalvenixJsonNull }?.content.toBoolean() ?: false }
			},
		)
	}
}
