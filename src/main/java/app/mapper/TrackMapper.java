/*
 * Turns API Track objects into Song records. Album details come either from the caller or from
 * each track's own album. toTracks$default lets callers omit the last three arguments by passing a
 * bit mask, then delegates to toTracks. Each track is mapped inside its own try block, so a bad
 * track is logged and skipped while the rest are returned in input order.
 */
package app.mapper;

import android.util.Log;

import app.common.popup.AppUtils;
import com.drareria.consumer.model.Song;
import com.drareria.spotifyapi.model.Album;
import com.drareria.spotifyapi.model.ArtistItem;
import com.drareria.spotifyapi.model.Image;
import com.drareria.spotifyapi.model.Track;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TrackMapper {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Bit 2 clears albumId, bit 4 clears albumTitle and bit 8 clears albumImageUrl. Bit 1 is
         * never checked because spotifyTracks has no default. For example, mask 6 nulls albumId
         * and albumTitle but keeps the passed image URL.
         */
        public static List toTracks$default(Companion companion, List spotifyTracks, String albumId, String albumTitle, String albumImageUrl, int mask) {
            if ((mask & 2) != 0) {
                albumId = null;
            }
            if ((mask & 4) != 0) {
                albumTitle = null;
            }
            if ((mask & 8) != 0) {
                albumImageUrl = null;
            }
            return companion.toTracks(spotifyTracks, albumId, albumTitle, albumImageUrl);
        }

        public final List<Song> toTracks(List<Track> spotifyTracks, String albumId, String albumTitle, String albumImageUrl) {
            Intrinsics.checkNotNullParameter(spotifyTracks, "spotifyTracks");
            List<Song> songsList = new ArrayList<>();

            for (Track track : spotifyTracks) {
                try {
                    String spotifyId = track.getId();
                    // A null id, a null artists list or an empty artists list throws here and is
                    // caught below, dropping only this track.
                    Intrinsics.checkNotNull(spotifyId);
                    List<ArtistItem> artists = track.getArtists();
                    Intrinsics.checkNotNull(artists);
                    String artistName = artists.get(0).getName();
                    if (artistName == null) {
                        artistName = "<unknown>";
                    }
                    // A caller-supplied value wins. The track's album is read only when this is
                    // null, and a null album then throws and skips the track.
                    String albumName = albumTitle;
                    if (albumName == null) {
                        Album album = track.getAlbum();
                        Intrinsics.checkNotNull(album);
                        albumName = album.getName();
                    }
                    if (albumName == null) {
                        albumName = "<unknown>";
                    }
                    // Unlike the name fields, albumSpotifyId gets no placeholder and stays null if
                    // the album id is null.
                    String albumSpotifyId = albumId;
                    if (albumSpotifyId == null) {
                        Album album = track.getAlbum();
                        Intrinsics.checkNotNull(album);
                        albumSpotifyId = album.getId();
                    }
                    String imgUrl = albumImageUrl;
                    // A null image list leaves imgUrl null, while an empty list falls back to the
                    // default image URL.
                    if (imgUrl == null) {
                        Album album = track.getAlbum();
                        Intrinsics.checkNotNull(album);
                        List<Image> images = album.getImages();
                        if (images != null) {
                            imgUrl = !images.isEmpty() ? images.get(0).getUrl() : AppUtils.getDefaultImageUrl();
                        }
                    }
                    String trackName = track.getName();
                    if (trackName == null) {
                        trackName = "<unknown>";
                    }
                    // Numeric fields are stored as their decimal text form.
                    String discNumber = String.valueOf(track.getDiscNumber());
                    String durationMs = String.valueOf(track.getDurationMs());
                    String trackNumber = String.valueOf(track.getTrackNumber());

                    songsList.add(new Song( 1, spotifyId, artistName,
                            albumName, albumSpotifyId, imgUrl, trackName,
                            trackNumber, durationMs, discNumber));
                } catch (Exception e) {
                    // The skipped track is only logged, so the caller gets a shorter list with no
                    // other signal.
                    Log.e("MapperToSongs", "Invalid track - id: " + track.getId() + " name: " + track.getName());
                }
            }
            return songsList;
        }
    }
}
