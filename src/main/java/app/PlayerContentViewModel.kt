package app

import androidx.lifecycle.MutableLiveData
import app.account.SpotifyStateViewModel

/**
 * The view model the player sheet (PlayerFragment) and the screen it shows share: the content
 * screen sets [closePlayer] to true and the sheet closes.
 */
typealias PlayerContentViewModel = SpotifyStateViewModel

/** The sheet's close request (the view model's one flag). */
val SpotifyStateViewModel.closePlayer: MutableLiveData<Boolean>
    get() = getIsLoggedIn()
