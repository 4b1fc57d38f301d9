// Stand-in for Restring's locale holder (see dev/b3nedikt/restring/Restring.kt): the locale whose downloaded strings apply.
package dev.b3nedikt.restring.internal

import java.util.Locale

object DefaultLocaleProvider {
    var isInitial = true
    var currentLocale: Locale = Locale.getDefault()
}
