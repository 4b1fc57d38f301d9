/*
 * Overrides getKoin so that every Koin lookup made through this class resolves from the global
 * Koin context.
 */
package com.dalvenix.libraries.core

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class DatabaseConverters : KoinComponent {

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
