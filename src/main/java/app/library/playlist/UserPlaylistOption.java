/*
 * Limited section for one user playlist that also supplies a song-list callback and a share
 * callback through the two provider interfaces. The constructor fixes the limit, and equality,
 * hashing and text cover both callbacks, the playlist id and the limit.
 */
package app.library.playlist;

import java.util.List;
import java.util.Objects;

import app.data.model.SongColumns;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Section that renders a user playlist.
 * */
public final class UserPlaylistOption extends LimitedSection
    implements PlaylistCallbackProvider, ShareCallbackProvider {

  public final Function2<CoroutineScope, List<? extends SongColumns>, Unit> callback;
  public final Function1<String, Unit> shareCallback;
  public final int playlistId;
  public final int limit;

  /** When bit 8 of [defaults] is set, [limit] falls back to 0. */
  public UserPlaylistOption(final Function2<CoroutineScope, List<? extends SongColumns>, Unit> callback,
      final Function1<String, Unit> shareCB, final int playlistId, int limit, final int defaults) {
    // Mask 8 is tested before the super call so both limits agree; e.g. defaults 8 with limit 20
    // gives 0 for both, while defaults 0 keeps 20.
    super((defaults & 8) != 0 ? 0 : limit);
    if ((defaults & 8) != 0) {
      limit = 0;
    }
    this.callback = callback;
    this.shareCallback = shareCB;
    this.playlistId = playlistId;
    this.limit = limit;
  }

  @Override public boolean equals(final Object other) {
    if (this != other) {
      // Callbacks compare by their own equals, so options with equal ids and limits but distinct
      // callback objects differ unless those objects define equality.
      return other instanceof UserPlaylistOption
          && Objects.equals(callback, ((UserPlaylistOption) other).callback)
          && Objects.equals(shareCallback, ((UserPlaylistOption) other).shareCallback)
          && playlistId == ((UserPlaylistOption) other).playlistId
          && limit == ((UserPlaylistOption) other).limit;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    // Example: with both callbacks null, playlistId 4 and limit 2, the steps give 0, then 0, then
    // (4+0)*31 = 124, and finally 124+2 = 126.
    int result = (callback != null ? callback.hashCode() : 0) * 31;
    result = (result + (shareCallback != null ? shareCallback.hashCode() : 0)) * 31;
    result = (Integer.hashCode(playlistId) + result) * 31;
    return Integer.hashCode(limit) + result;
  }

  @Override public String toString() {
    return "UserPlaylist(callback=" + callback + ", shareCB=" + shareCallback
        + ", playlistId=" + playlistId + ", limit=" + limit + ')';
  }

  @Override public Function1<String, Unit> getShareCallback() {
    return shareCallback;
  }

  @Override public Function2<CoroutineScope, List<? extends SongColumns>, Unit> getCallback() {
    return callback;
  }

  @Override public int getLimit() {
    return limit;
  }
}
