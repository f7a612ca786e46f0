/*
 * Limit-carrying section for one playlist id; it passes its limit to LimitedSection and uses the
 * id and limit together for equality, hashing and text.
 */
package app.library.playlist;

/** Section that shows the embedded songs of a playlist. */
public final class EmbeddedSongsOption extends LimitedSection {

  public final int playlistId;

  public final int limit;

  /** When bit 2 of [defaults] is set, [limit] falls back to 0. */
  public EmbeddedSongsOption(final int playlistId, int limit, final int defaults) {
    // Mask 2 is tested before the super call so both limits agree; e.g. defaults 2 with limit 10
    // gives 0 for both, while defaults 1 keeps 10.
    super((defaults & 2) != 0 ? 0 : limit);
    if ((defaults & 2) != 0) {
      limit = 0;
    }
    this.playlistId = playlistId;
    this.limit = limit;
  }

  @Override public boolean equals(final Object other) {
    if (this != other) {
      return other instanceof EmbeddedSongsOption
          && playlistId == ((EmbeddedSongsOption) other).playlistId
          && limit == ((EmbeddedSongsOption) other).limit;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    // Example: playlistId 3 and limit 5 give 3*31+5 = 98.
    return Integer.hashCode(playlistId) * 31 + Integer.hashCode(limit);
  }

  @Override public String toString() {
    return "EmbeddedSongs(playlistId=" + playlistId + ", limit=" + limit + ')';
  }

  @Override public int getLimit() {
    return limit;
  }
}
