/*
 * Registers an application-level Glide module whose option hook leaves the builder unchanged.
 */
package com.dalvenix.dalvenix.config

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class DalvenixGlideModule : AppGlideModule() {

    /**
     * Returns Unit without touching builder, so no options are added.
     */
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) = Unit
}
