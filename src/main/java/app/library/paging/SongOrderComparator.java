/*
 * Orders Song objects by the position of each one's song id in a given id array, so a sort follows
 * the order of that array. Elements are cast to Song, so any other element type fails with
 * ClassCastException.
 */
package app.library.paging;

import app.common.popup.AppUtils;

import com.drareria.consumer.model.Song;

import java.util.Comparator;

/**
 * @param songIds The ordered [Song] ids.
 */
public final class SongOrderComparator<T> implements Comparator<T> {

    public final String[] songIds;

    @Override
    public final int compare(T t0, T t1) {

        Song s0 = (Song)t0;
        //Position of each Song's id in the [songIds]
        Integer index0 = null != songIds ? AppUtils.indexOf(songIds, s0.getSong_id())
                : null;
        Song s1 = (Song)t1;
        Integer index1 = null != songIds ? AppUtils.indexOf(songIds, s1.getSong_id())
                : null;
        return AppUtils.compareNullable(index0, index1);
    }

    public SongOrderComparator(String[] songIds) {

        this.songIds = songIds;
    }
}
