/*
 * Holds one song_table row as an immutable value. getSongById fills it column by column through
 * the constructor, and the getters expose the text and source fields under the SongColumns names.
 * Equality, hashing and the string form all cover the same fourteen fields, so two records built
 * from the same row state compare equal and hash alike.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;

// SongRecord类的作用呢就是表示音乐数据的存储
public final class SongRecord implements SongColumns {
  /**
   * The row's _id, the key getSongById looks up by.
   */
  public final int rowId;

  public final int source;

  public final int playlistId;

  /**
   * Queue position within the playlist. The DAO updates move entries to -1 and below, and rows
   * under 0 are removed by deleteUnqueuedSongs.
   */
  public final int plPos;

  /**
   * Both shift updates lower this by the same amount as plPos, so the gap between the two
   * positions stays fixed.
   */
  public final int shuffledPos;

  /**
   * String fields can be null when the column is NULL; equals, hashCode and toString all accept
   * that.
   */
  public final String songId;

  public final String artist;

  public final String album;

  public final String albumId;

  public final String albumArtUri;

  public final String title;

  public final String track;

  public final String duration;

  public final String data;

  @Override
  public boolean equals(Object o) {
    // Identity returns true at once. Otherwise every field must match, and strings are compared
    // null-safely so two nulls count as equal.
    if (this != o) {
      if (o instanceof SongRecord) {
        SongRecord other = (SongRecord) o;
        if (this.rowId == other.rowId && this.source == other.source && this.playlistId == other.playlistId && this.plPos == other.plPos && this.shuffledPos == other.shuffledPos && Intrinsics.areEqual(this.songId, other.songId) && Intrinsics.areEqual(this.artist, other.artist) && Intrinsics.areEqual(this.album, other.album) && Intrinsics.areEqual(this.albumId, other.albumId) && Intrinsics.areEqual(this.albumArtUri, other.albumArtUri) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.track, other.track) && Intrinsics.areEqual(this.duration, other.duration) && Intrinsics.areEqual(this.data, other.data)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Each step adds the next field's hash to the running value and multiplies by 31; null strings
    // add 0, and int overflow wraps. For rowId=1 and source=2, the first two steps give 31, then
    // (2+31)*31=1023. The later fields then multiply that by 31 once each.
    int fieldHash = Integer.hashCode(this.rowId) * 31;
    int hash = (Integer.hashCode(this.source) + fieldHash) * 31;
    hash = (Integer.hashCode(this.playlistId) + hash) * 31;
    hash = (Integer.hashCode(this.plPos) + hash) * 31;
    hash = (Integer.hashCode(this.shuffledPos) + hash) * 31;
    String value = this.songId;
    // lastHash stays 0 unless data is non-null, and the final field is added without a trailing
    // multiply.
    int lastHash = 0;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.artist;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.album;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.albumId;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.albumArtUri;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.title;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.track;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.duration;
    if (value != null) {
      fieldHash = value.hashCode();
    } else {
      fieldHash = 0;
    }

    hash = (hash + fieldHash) * 31;
    value = this.data;
    if (value != null) {
      lastHash = value.hashCode();
    }

    return hash + lastHash;
  }

  @Override
  public String toString() {
    // Labels use the song_table column names and a SongDB prefix rather than the class name; null
    // strings print as null.
    StringBuilder builder = new StringBuilder("SongDB(_id=");
    builder.append(this.rowId);
    builder.append(", source=");
    builder.append(this.source);
    builder.append(", playlist_id=");
    builder.append(this.playlistId);
    builder.append(", pl_pos=");
    builder.append(this.plPos);
    builder.append(", shuffled_pos=");
    builder.append(this.shuffledPos);
    builder.append(", song_id=");
    builder.append(this.songId);
    builder.append(", artist=");
    builder.append(this.artist);
    builder.append(", album=");
    builder.append(this.album);
    builder.append(", album_id=");
    builder.append(this.albumId);
    builder.append(", album_art_uri=");
    builder.append(this.albumArtUri);
    builder.append(", title=");
    builder.append(this.title);
    builder.append(", track=");
    builder.append(this.track);
    builder.append(", duration=");
    builder.append(this.duration);
    builder.append(", data=");
    builder.append(this.data);
    builder.append(")");
    return builder.toString();
  }

  public SongRecord(int rowId, int source, int playlistId, int plPos, int shuffledPos, String songId, String artist, String album, String albumId, String albumArtUri, String title, String track, String duration, String data) {
    this.rowId = rowId;
    this.source = source;
    this.playlistId = playlistId;
    this.plPos = plPos;
    this.shuffledPos = shuffledPos;
    this.songId = songId;
    this.artist = artist;
    this.album = album;
    this.albumId = albumId;
    this.albumArtUri = albumArtUri;
    this.title = title;
    this.track = track;
    this.duration = duration;
    this.data = data;
  }

  /**
   * SongColumns getters use column-style names, so getAlbum_art_uri and getAlbum_id return the
   * camel-case fields.
   */
  @Override
  public String getAlbum() {
    return this.album;
  }

  @Override
  public String getAlbum_art_uri() {
    return this.albumArtUri;
  }

  @Override
  public String getAlbum_id() {
    return this.albumId;
  }

  @Override
  public String getArtist() {
    return this.artist;
  }

  @Override
  public String getData() {
    return this.data;
  }

  @Override
  public String getDuration() {
    return this.duration;
  }

  @Override
  public String getSong_id() {
    return this.songId;
  }

  @Override
  public int getSource() {
    return this.source;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public String getTrack() {
    return this.track;
  }
}
