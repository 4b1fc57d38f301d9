/*
 * Base for header items that carry only a string resource title.
 */
package com.dalvenix.libraries.core

import androidx.annotation.StringRes

abstract class HeaderItem(
    @StringRes val titleResId: Int
)
