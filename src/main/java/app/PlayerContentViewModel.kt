package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the player sheet and the screen it shows: the content screen sets [closePlayer] to
 * true and the sheet closes.
 */
class PlayerContentViewModel : ViewModel() {
    val closePlayer: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
}
