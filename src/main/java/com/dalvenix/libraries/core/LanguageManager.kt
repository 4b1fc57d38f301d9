package com.dalvenix.libraries.core

/**
 * Has no members, so an instance holds no state.
 */
class LanguageManager
