/*
 * Keeps no state itself: each focus callback overwrites the service's focusState, so only the
 * newest code survives.
 */
package com.drareria.irisplayer

import android.media.AudioManager

/** Records the latest audio-focus change in the service's [IrisPlayerService.focusState]. */
class AudioFocusListener(private val service: IrisPlayerService) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        service.focusState = focusChange
    }
}
