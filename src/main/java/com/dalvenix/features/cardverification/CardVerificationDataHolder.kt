/*
 * Holds the captured card file for one verification scope, and it is null until set.
 */
package com.dalvenix.features.cardverification

import java.io.File

class CardVerificationDataHolder {
    var file: File? = null
}
