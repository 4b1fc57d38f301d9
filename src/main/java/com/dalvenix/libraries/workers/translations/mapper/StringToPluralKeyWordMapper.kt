package com.dalvenix.libraries.workers.translations.mapper

/**
 * Holds no state; its companion object declares no members.
 */
class StringToPluralKeyWordMapper {
    companion object
}
