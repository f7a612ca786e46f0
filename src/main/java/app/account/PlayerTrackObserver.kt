/*
 * Updates the main activity's player widget each time a song value is emitted: a title
 * TextSwitcher, an artist TextSwitcher and an album thumbnail. A non-null SongRecord gets slide
 * animations, artwork loaded from its URI through Glide or through AppUtils by album id, and text
 * changes made only when they differ from what is shown. It also logs a "track_loaded" analytics
 * event. A null value resets both texts to string-resource placeholders and asks AppUtils for art
 * with no album id. Views are looked up by id on every change, so the activity's layout must
 * already be inflated when the observer fires.
 */
package app.account

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.lifecycle.Observer
import app.common.popup.AppUtils
import app.data.model.SongRecord
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.drareria.consumer.MainActivity
import com.drareria.consumer.R

internal class PlayerTrackObserver<T> constructor(private val activity: MainActivity) :
    Observer<T> {
  override fun onChanged(t: T) {
    // The unchecked cast means T must be SongRecord or a nullable form of it; any other emitted
    // type throws ClassCastException here.
    val song = t as SongRecord?
    if (song != null) {
      // TextSwitcher
      val songSwitcher = activity.findViewById<TextSwitcher>(R.id.song_player_widget)
      // Animations are set before setText below, so a changed title slides the old text out to the
      // right and the new text in from the left.
      songSwitcher.setInAnimation(songSwitcher.context, android.R.anim.slide_in_left)
      songSwitcher.setOutAnimation(songSwitcher.context, android.R.anim.slide_out_right)
      val artistSwitcher = activity.findViewById<TextSwitcher>(R.id.artist_player_widget)
      artistSwitcher.setInAnimation(artistSwitcher.context, android.R.anim.slide_in_left)
      artistSwitcher.setOutAnimation(artistSwitcher.context, android.R.anim.slide_out_right)
      // Album art
      val albumArtUri = song.albumArtUri
      // Both null and "" skip Glide and fall back to AppUtils, which is given the album id instead
      // of a URI.
      if (!albumArtUri.isNullOrEmpty()) {
        val thumbnail = activity.findViewById<ImageView>(R.id.play_thumbnail)
        val request = Glide.with(thumbnail.context).load(song.albumArtUri)
        // Cross-fade the loaded artwork in over 300 ms
        val transitionOptions = DrawableTransitionOptions()
        transitionOptions.crossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build())
        request.transition(transitionOptions)
            .into(activity.findViewById<ImageView>(R.id.play_thumbnail))
      } else {
        val thumbnail = activity.findViewById<ImageView>(R.id.play_thumbnail)
        AppUtils.loadAlbumArt(
            thumbnail.context, song.albumId, activity.findViewById<ImageView>(R.id.play_thumbnail))
      }
      // Clipping to the outline makes the thumbnail follow its background's outline shape, such as
      // rounded corners.
      activity.findViewById<ImageView>(R.id.play_thumbnail).setClipToOutline(true)
      // Player texts
      val artistTextView = activity.findViewById<TextSwitcher>(R.id.artist_player_widget)
      // Comparing against the currently shown text stops the slide animation from replaying when
      // the same artist is emitted again.
      if ((artistTextView.currentView as TextView).text != song.artist) {
        activity.findViewById<TextSwitcher>(R.id.artist_player_widget).setText(song.artist)
      }
      val songTextView = activity.findViewById<TextSwitcher>(R.id.song_player_widget)
      if ((songTextView.currentView as TextView).text != song.title) {
        activity.findViewById<TextSwitcher>(R.id.song_player_widget).setText(song.title)
      }

      // ── Analytics ──
      val isLocal = activity.playerViewModel.playerState.currentSong.value?.source == 0
      // A null title or artist is logged as "<unknown>", so the bundle never carries null strings.
      val trackTitle = song.title ?: "<unknown>"
      val artist = song.artist ?: "<unknown>"
      val source = if (isLocal) "local" else "spotify"
      val bundle = Bundle()
      bundle.putString("title", trackTitle)
      bundle.putString("artist", artist)
      bundle.putString("source", source)
      AnalyticsTracker.analytics.logEvent("track_loaded", bundle)
    } else {
      // If there is no selected song, load title and artist placeholders
      val artistTextView = activity.findViewById<TextSwitcher>(R.id.artist_player_widget)
      // As in the non-null branch, the placeholders animate in only when they are not already
      // shown, so repeated null emissions leave the widget still.
      if ((artistTextView.currentView as TextView).text !=
          activity.resources.getText(R.string.player_artist_default)) {
        activity.findViewById<TextSwitcher>(R.id.artist_player_widget)
            .setText(activity.resources.getText(R.string.player_artist_default))
      }
      val songTextView = activity.findViewById<TextSwitcher>(R.id.song_player_widget)
      if ((songTextView.currentView as TextView).text !=
          activity.resources.getText(R.string.player_title_default)) {
        activity.findViewById<TextSwitcher>(R.id.song_player_widget)
            .setText(activity.resources.getText(R.string.player_title_default))
      }
      val thumbnail = activity.findViewById<ImageView>(R.id.play_thumbnail)
      AppUtils.loadAlbumArt(
          thumbnail.context, null, activity.findViewById<ImageView>(R.id.play_thumbnail))
    }
  }
}
