/*
 * Declares CountryConstants with an empty nested IsoCode object and no values.
 */
package com.dalvenix.libraries.core.domain

class CountryConstants {

    object IsoCode {

    }
}
