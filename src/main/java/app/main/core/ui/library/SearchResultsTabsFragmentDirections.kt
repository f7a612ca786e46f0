/*
 * Each action function packs its arguments into a Bundle under fixed keys. It wraps the bundle,
 * with the destination's action id, in a private NavDirections, so the list screens must read the
 * same key names. Only the songs action carries a user playlist bundle; the other three always
 * send it as null.
 */
package app.main.core.ui.library

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.drareria.consumer.R
import com.drareria.consumer.ui.AddModeBundle
import com.drareria.consumer.ui.UserPlaylistBundle

/**
 * The "see all" actions of the search result pages: from the search screen to the full albums,
 * artists, playlists or songs list of the query, with the list screens' argument keys.
 */
object SearchResultsTabsFragmentDirections {
    /**
     * Returns the id and the bundle as given, so the same bundle instance goes to navigation.
     */
    private class Action(private val id: Int, private val args: Bundle) : NavDirections {
        override fun getActionId() = id
        override fun getArguments() = args
    }

    /**
     * All six keys are always put, even when the value is null, so a screen checking containsKey
     * finds each one.
     */
    private fun action(
        id: Int, fromFragId: String, source: String?, userPlaylistId: String?, addMode: AddModeBundle?,
        argList: Array<String>?, userPlaylistBundle: UserPlaylistBundle?
    ): NavDirections = Action(
        id, bundleOf(
            "fromFragId" to fromFragId, "source" to source, "userPlaylistId" to userPlaylistId,
            "addMode" to addMode, "argList" to argList, "userPlaylistBundle" to userPlaylistBundle
        )
    )

    /**
     * Defaults are set here: fromFragId "search" and source "local"; the albums and playlists
     * actions below use the same ones.
     */
    fun actionSearchFragmentToArtistsFragment(
        fromFragId: String = "search", source: String? = "local", userPlaylistId: String? = null,
        addMode: AddModeBundle? = null, argList: Array<String>? = null
    ) = action(R.id.action_searchFragment_to_artistsFragment, fromFragId, source, userPlaylistId, addMode, argList, null)

    fun actionSearchFragmentToAlbumsFragment(
        fromFragId: String = "search", source: String? = "local", userPlaylistId: String? = null,
        addMode: AddModeBundle? = null, argList: Array<String>? = null
    ) = action(R.id.action_searchFragment_to_albumsFragment, fromFragId, source, userPlaylistId, addMode, argList, null)

    fun actionSearchFragmentToPlaylistsFragment(
        fromFragId: String = "search", source: String? = "local", userPlaylistId: String? = null,
        addMode: AddModeBundle? = null, argList: Array<String>? = null
    ) = action(R.id.action_searchFragment_to_playlistsFragment, fromFragId, source, userPlaylistId, addMode, argList, null)

    /**
     * argList comes after userPlaylistBundle in this action only, so positional callers must
     * follow that order.
     */
    fun actionSearchFragmentToSongsFragment(
        fromFragId: String = "search", source: String? = "local", userPlaylistId: String? = null,
        addMode: AddModeBundle? = null, userPlaylistBundle: UserPlaylistBundle? = null, argList: Array<String>? = null
    ) = action(R.id.action_searchFragment_to_songsFragment, fromFragId, source, userPlaylistId, addMode, argList, userPlaylistBundle)
}
