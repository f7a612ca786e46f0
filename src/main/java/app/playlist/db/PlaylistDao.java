package app.playlist.db;

/**
 * This has the same simple name as its parent, so the parent is named by its full package.
 */
public interface PlaylistDao extends app.data.model.PlaylistDao {
}
