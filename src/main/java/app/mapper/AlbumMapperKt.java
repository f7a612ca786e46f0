/*
 * Converts a list of API Album objects into Albums records in one pass, keeping input order, with
 * one record per album. The single static method keeps no state.
 */
package app.mapper;

import com.drareria.consumer.model.Albums;
import com.drareria.spotifyapi.model.Album;
import com.drareria.spotifyapi.model.ArtistItem;
import com.drareria.spotifyapi.model.Image;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AlbumMapperKt {
    public static final List<Albums> toAlbums(List<Album> spotifyAlbums) {
        Intrinsics.checkNotNullParameter(spotifyAlbums, "spotifyAlbums");
        List<Albums> albums = new ArrayList<>();
        for (Album element : spotifyAlbums) {

            String albumId = element.getId();
            // A null id or a null artists list throws here and aborts the whole mapping, since
            // nothing is caught. An empty artists list throws at get(0).
            Intrinsics.checkNotNull(albumId);
            List<ArtistItem> artists = element.getArtists();
            Intrinsics.checkNotNull(artists);
            String artistName = artists.get(0).getName();
            String albumName = element.getName();
            // The id is read again, so the first and fourth Albums arguments carry the same value.
            String spotifyId = element.getId();


            List<Image> imgList = element.getImages();
            // imgUrl stays null when the image list is null or empty. Otherwise only the first
            // image's URL is used.
            String imgUrl = null;
            if (imgList!= null && !imgList.isEmpty()) {
                imgUrl = imgList.get(0).getUrl();
            }

            albums.add(new Albums(albumId, artistName, albumName, spotifyId, imgUrl));
        }
        return albums;
    }
}
