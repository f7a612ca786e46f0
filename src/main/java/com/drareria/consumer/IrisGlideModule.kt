/*
 * Configures Glide for the whole app through an annotated AppGlideModule. applyOptions sets the
 * builder's log level before requests are built.
 */
package com.drareria.consumer

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class IrisGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {

        // builder option applied for every Glide request
        builder.setLogLevel(6)
    }
}
