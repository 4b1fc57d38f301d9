/*
 * Converts library BarcodeFormat values into a decoder's integer format codes. Subclasses map a
 * single value, and mapFormats applies that mapping in list order, keeping any duplicates.
 */
package com.dalvenix.libraries.codescanning.decoder

import com.dalvenix.libraries.codescanning.BarcodeFormat

abstract class BarcodeFormatMapper {

    fun mapFormats(barcodeFormats: List<BarcodeFormat>): ArrayList<Int> {
        return ArrayList<Int>(barcodeFormats.size)
            .apply {
                for (format in barcodeFormats) {
                    add(mapFormat(format))
                }
            }
    }

    abstract fun mapFormat(barcodeFormat: BarcodeFormat): Int
}
