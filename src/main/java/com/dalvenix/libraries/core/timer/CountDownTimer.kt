/*
 * Declares an empty interface, with no members, for count-down timers.
 */
package com.dalvenix.libraries.core.timer

interface CountDownTimer
