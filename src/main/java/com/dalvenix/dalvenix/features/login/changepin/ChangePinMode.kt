package com.dalvenix.dalvenix.features.login.changepin

/**
 * The step of the PIN change: the old PIN, the new PIN, then the new PIN again.
 */
internal enum class ChangePinMode { ENTER_OLD, ENTER_NEW, REENTER_NEW }
