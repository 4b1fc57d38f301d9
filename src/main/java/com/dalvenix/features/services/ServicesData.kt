package com.dalvenix.features.services

/**
 * Both lists hold the same element type T.
 */
data class ServicesData<T>(val uiModels: List<T>, val items: List<T>)
