/*
 * Shows a paged, optionally capped list of playlists and turns a tap on a row into navigation to
 * that playlist. Both adapter hooks route into createViewHolder and bindPlaylist. Binding loads
 * the name and image, then picks an action from the destination showing at that moment, the
 * fromFragment value and the isSpotify flag. The click listener logs the view and fires that
 * action.
 */
package app.library.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AnalyticsTracker;
import app.common.popup.AppUtils;
import app.library.PlaylistsFragmentDirections;
import app.library.SearchDirections;
import app.library.SongListViewModel;

import com.drareria.consumer.R;
import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public class PlaylistsAdapter extends PagedListAdapter {
    public final AddModeBundle addModeBundle;
    public final boolean isSpotify;
    public final int limit;
    public final String logTag;
    public final String ownerId;
    public String fromFragment;
    public final NavController navController;

    public PlaylistsAdapter(NavController navController, int limit, boolean isSpotify, String fromFrag, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle, String ownerId) {
        super(PlaylistDiff.diffCallback);
        Intrinsics.checkNotNullParameter(fromFrag, "fromFrag");
        Intrinsics.checkNotNullParameter(navController, "navController");
        this.navController = navController;
        this.limit = limit;
        this.isSpotify = isSpotify;
        this.fromFragment = fromFrag;
        this.addModeBundle = addModeBundle;
        this.userPlaylistBundle = userPlaylistBundle;
        this.ownerId = ownerId;
        this.logTag = "PlaylistsAdapter";
        // After this check fromFragment holds only "iris_library" or "playlists"; any other origin
        // is folded into "playlists".
        if (!Intrinsics.areEqual(fromFrag, "iris_library")) {
            this.fromFragment = "playlists";
        }
    }

    @Override
    public int getItemCount() {
        // A limit of 0 shows every loaded playlist. With 20 loaded and a limit of 6 this returns
        // 6.
        return this.limit != 0 ? Math.min(super.getItemCount(), this.limit) : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindPlaylist((PlaylistNameHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }

    public final UserPlaylistBundle userPlaylistBundle;

    public PlaylistNameHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_playlist, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new PlaylistNameHolder(inflate);
    }

    public void bindPlaylist(PlaylistNameHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Playlists playlist = (Playlists) getItem(position);
        // getItem returns null for a placeholder, so the name is cleared for rows that have not
        // loaded.
        holder.nameText.setText(playlist != null ? playlist.getName() : null);
        if (playlist != null) {
            playlist.getImageUrl();
        }
        String playlistImage = playlist != null ? playlist.getImageUrl() : null;
        // A missing image URL goes through loadThumbnail and a present one through loadImage. A
        // placeholder row also takes the thumbnail path, with a null URL.
        if (playlistImage == null) {
            Context context = holder.nameText.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.name.context");
            AppUtils.loadThumbnail(context, playlist != null ? playlist.getImageUrl() : null, holder.thumbnailView);
        } else {
            Context context = holder.nameText.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.name.context");
            AppUtils.loadImage(context, playlist != null ? playlist.getImageUrl() : null, holder.thumbnailView);
        }
        holder.thumbnailView.setClipToOutline(true);
        UserPlaylistBundle userPlaylistBundle1;
        // When the constructor was given a bundle, a fresh one is built per row from the
        // playlist's id. The id must parse as an int, so an unloaded item, a null id or an id such
        // as "abc" throws here.
        if (this.userPlaylistBundle != null) {
            Intrinsics.checkNotNull(playlist);
            String id = playlist.getId();
            Intrinsics.checkNotNull(id);
            int anInt = Integer.parseInt(id);
            userPlaylistBundle1 = new UserPlaylistBundle(new app.library.SongSource.PlayableSource.PlaylistSource(anInt));
        } else {
            userPlaylistBundle1 = null;
        }

        // The action sits in a holder object so that the click listener created below sees
        // whatever this method assigns to it.
        final Ref.ObjectRef<NavDirections> actionRef = new Ref.ObjectRef<>();
        actionRef.element = null;
        NavDestination currentDestination = navController.getCurrentDestination();
        // The action is fixed at bind time from the destination showing then. On any destination
        // other than the two below it stays null, and taps on the row do nothing.
        Integer destinationID = currentDestination != null ? currentDestination.getId() : null;

        if (destinationID != null && destinationID.intValue() == R.id.playlistsFragment) {
            // Since the constructor narrowed fromFragment, this branch means the list is not from
            // the library and isSpotify is false. It passes the track ids, and when ownerId is
            // "user" it puts the playlist id in the owner slot.
            if (!Intrinsics.areEqual(fromFragment, "iris_library") && !isSpotify) {
                actionRef.element = PlaylistsFragmentDirections.Companion.newAction(PlaylistsFragmentDirections.Companion,
                        fromFragment,
                        playlist != null ? playlist.getTrackIds() : null,
                        playlist.getId(),
                        null,
                        playlist.getName(),
                        null,
                        addModeBundle,
                        Intrinsics.areEqual(ownerId, "user") ? playlist.getId() : ownerId,
                        null,
                        userPlaylistBundle1, 296);

            } else {
                // Here the source is "embedded" only for the playlist named "IRIS Playlist". The
                // image URL and name are forwarded instead of the track ids.
                actionRef.element = PlaylistsFragmentDirections.Companion.newAction(PlaylistsFragmentDirections.Companion,
                        fromFragment,
                        null,
                        playlist.getId(),
                        Intrinsics.areEqual(playlist.getName(), "IRIS Playlist") ? "embedded" : "spotify",
                        playlist.getName(),
                        playlist.getImageUrl(),
                        addModeBundle,
                        null,
                        playlist.getName(),
                        userPlaylistBundle1,
                        128);
            }

        } else if (destinationID != null && destinationID.intValue() == R.id.searchFragment) {
            // The search branch requires a loaded item up front, so a placeholder throws before
            // any action is built.
            Intrinsics.checkNotNull(playlist);
            playlist.getId();
            if (!Intrinsics.areEqual(fromFragment, "iris_library") && !isSpotify) {
                actionRef.element = SearchDirections.Companion.newAction(SearchDirections.Companion,
                        fromFragment,
                        playlist.getTrackIds(),
                        playlist.getId(),
                        null,
                        null,
                        null,
                        addModeBundle,
                        userPlaylistBundle1,
                        null,
                        playlist.getName(), 312);
            } else {
                // Reached when the list is from the library or isSpotify is true. The source is
                // "embedded" for "IRIS Playlist", then decided by isSpotify, so a library list
                // without isSpotify gets "local".
                actionRef.element = SearchDirections.Companion.newAction(SearchDirections.Companion,
                        fromFragment,
                        null,
                        playlist.getId(),
                        Intrinsics.areEqual(playlist.getName(), "IRIS Playlist") ? "embedded" : isSpotify ? "spotify" : "local",
                        null,
                        null,
                        addModeBundle,
                        userPlaylistBundle1,
                        null,
                        playlist.getName(), 304);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (actionRef.element != null) {
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    String playlistName;
                    if (playlist != null) playlistName = playlist.getName();
                    else playlistName = null;
                    // The name must be non-null before logging, so a loaded playlist without a
                    // name throws on tap even if navigation would succeed.
                    Intrinsics.checkNotNull(playlistName);
                    AnalyticsTracker.trackPlaylistViewed(playlistName);
                    // The destination is read again at tap time because it can differ from the one
                    // seen when the row was bound.
                    NavDestination destination = navController.getCurrentDestination();
                    // only navigate when the current destination knows the action
                    if (destination != null && destination.getAction(actionRef.element.getActionId()) != null) {
                        navController.navigate(actionRef.element);
                    }
                }
            }
        });
    }

    /** A new page of playlists; the search list's wrapper takes it over for its capped copy. */
    public void onDataChanged(androidx.paging.PagedList<Playlists> playlists) {
        // The paging adapter diffs the new list with PlaylistDiff before it updates the affected
        // rows.
        submitList(playlists);
    }
}
