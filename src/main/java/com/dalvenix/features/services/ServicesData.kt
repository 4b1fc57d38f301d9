package com.dalvenix.features.services

/**
 * The cards shown and the partners (of type T) they were made from.
 */
data class ServicesData<T>(val services: List<ServiceUiModel>, val originalServices: List<T>)
