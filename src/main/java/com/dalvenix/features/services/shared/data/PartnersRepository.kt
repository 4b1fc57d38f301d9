/*
 * Exposes the given PartnersApiService as a public property and adds nothing else.
 */
package com.dalvenix.features.services.shared.data

class PartnersRepository(val apiService: PartnersApiService)
