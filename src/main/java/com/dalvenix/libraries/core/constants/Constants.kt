package com.dalvenix.libraries.core.constants

object Constants {

    /** An e-mail address: text, @, a domain with a dot; no spaces. */
    val pattern = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$".toRegex()
}
