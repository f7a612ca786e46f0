package com.drareria.consumer

import android.content.Context
import b.c.a.d
import b.c.a.o.a

class IrisGlideModule : a() {
    /**
     * Only this one builder field is changed; every other builder default is kept.
     */
    override fun a(context: Context, builder: d) {

        // builder option applied for every Glide request
        builder.k = 6
    }
}
