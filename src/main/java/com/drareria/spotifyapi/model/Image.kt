/*
 * Plain mutable holder with a no-argument constructor; every field starts null until set.
 */
package com.drareria.spotifyapi.model

/**
 * Cover or profile picture; height and width stay null when Spotify does not know them.
 */
class Image {
    var url: String? = null
    var height: Int? = null
    var width: Int? = null
}
