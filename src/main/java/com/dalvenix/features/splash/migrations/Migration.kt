/*
 * Contract for one step that rewrites stored data through migrate.
 */
package com.dalvenix.features.splash.migrations

interface Migration {
    fun migrate()
}
