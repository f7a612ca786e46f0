/*
 * Immutable album record; only id is non-null, every other field may be null.
 */
package com.drareria.consumer.model

data class Albums(val id: String, val artist: String?, val album: String?, val album_id: String?, val imageUrl: String?)
