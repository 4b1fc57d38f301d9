/*
 * Holds a ServicesApiService, exposed as a public property.
 */
package com.dalvenix.features.services.list

class ServicesRepository(
    val apiService: ServicesApiService,
) {

}
