/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dalvenix.libraries.core.ui.listener

class Constants
