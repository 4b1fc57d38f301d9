package com.dalvenix.libraries.core.constants

object Constants {

    val pattern = "".toRegex()
}
