/*
 * Immutable value holder for one playlist_table row, with field-by-field equality, a matching hash
 * and a readable string form.
 */
package app.data.model;

/**
 * A row of playlist_table.
 */
public final class PlaylistDb {
    public final int playlistId;
    public final String name;
    public final boolean shuffled;
    public final boolean editable;
    public final int internal;

    public PlaylistDb(int playlistId, String name, boolean shuffled, boolean editable, int internal) {
        this.playlistId = playlistId;
        this.name = name;
        this.shuffled = shuffled;
        this.editable = editable;
        this.internal = internal;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true; otherwise all five fields must match, and name is
        // compared null-safely so two null names are equal.
        if (this != o) {
            if (o instanceof PlaylistDb) {
                PlaylistDb other = (PlaylistDb) o;
                if (playlistId == other.playlistId && java.util.Objects.equals(name, other.name)
                        && shuffled == other.shuffled && editable == other.editable && internal == other.internal) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash trace for playlistId 1, name null, shuffled true, editable false, internal 0: the
        // steps give 31, 961, 29822 and 924482, and adding 0 leaves 924482.
        int result = Integer.hashCode(playlistId) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (shuffled ? 1 : 0)) * 31;
        result = (result + (editable ? 1 : 0)) * 31;
        return Integer.hashCode(internal) + result;
    }

    @Override
    public String toString() {
        // The printed label is PlaylistDB with _id=, not the class or field names.
        return new StringBuilder("PlaylistDB(_id=").append(playlistId).append(", name=").append(name)
                .append(", shuffled=").append(shuffled).append(", editable=").append(editable)
                .append(", internal=").append(internal).append(")").toString();
    }
}
