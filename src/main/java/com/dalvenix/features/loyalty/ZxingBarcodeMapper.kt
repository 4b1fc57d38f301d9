/*
 * Declares a class with no constructor parameters, members or behavior.
 */
package com.dalvenix.features.loyalty

class ZxingBarcodeMapper
