/*
 * Immutable song record implementing SongColumns. Omitted fields fall back to placeholders:
 * song_id "-1", duration "0" kept as text, a default album art URI, and player default strings for
 * artist, album and title.
 */
package com.drareria.consumer.model

import app.common.popup.AppUtils
import app.data.model.SongColumns
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.R

/**
 * Default artist, album and title are fetched through IrisApplication.getApplicationContext() on
 * every construction that omits them.
 */
data class Song(
    override val source: Int = 0,
    override val song_id: String ="-1",
    override val artist: String? = IrisApplication.getApplicationContext().getString(R.string.player_artist_default),
    override val album: String? = IrisApplication.getApplicationContext().getString(R.string.player_album_default),
    override val album_id: String? = null,
    override val album_art_uri: String? = AppUtils.defaultAlbumArt(),
    override val title: String? = IrisApplication.getApplicationContext().getString(R.string.player_title_default),
    override val track: String? = null,
    override val duration: String? = "0",
    override val data : String? = null
) : SongColumns
