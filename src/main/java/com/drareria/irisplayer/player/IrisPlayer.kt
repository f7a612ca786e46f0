/*
 * Wraps a native player: each public native method forwards to IrisNativeLib with this instance,
 * while callbackLong and callbackFloat take events as an integer code plus a value, relay them as
 * Messages to every registered Messenger and, for some codes, update the attached media session.
 * The native object is created and acquired during construction, its handle kept in cptr, and
 * released and destroyed once by delete or finalize. Natives are registered when the class is
 * first loaded. Set mMediaSession and fill messengerList before events arrive, or those events go
 * unreported.
 */
package com.drareria.irisplayer.player

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.Keep

@Keep
class IrisPlayer{

    fun nativePlayerSetIrisIntensity(intensity: Float) = IrisNativeLib.nativePlayerSetIrisIntensity(this, intensity)

    fun nativePlayerSetIrisIntegration(integration: Float) = IrisNativeLib.nativePlayerSetIrisIntegration(this, integration)

    fun nativePlayerIrisPlugin(on: Boolean) = IrisNativeLib.nativePlayerIrisPlugin(this, on)

    fun nativePlayerplay() = IrisNativeLib.nativePlayerplay(this)

    fun nativePlayerpause() = IrisNativeLib.nativePlayerpause(this)

    fun nativePlayerreset() = IrisNativeLib.nativePlayerreset(this)

    fun nativePlayerSetUriS(id: Long, uri: String) = IrisNativeLib.nativePlayerSetUriS(this, id, uri)

    fun nativePlayerSetUriFd(id: Long, fd: Long, offset: Long, length: Long) = IrisNativeLib.nativePlayerSetUriFd(this, id, fd, offset, length)

    fun nativePlayerseek(position: Long) = IrisNativeLib.nativePlayerseek(this, position)

    fun nativePlayerloop(loop: Boolean) = IrisNativeLib.nativePlayerloop(this, loop)

    fun nativePlayerLoginSpotify(token: String) = IrisNativeLib.nativePlayerLoginSpotify(this, token)

    fun nativePlayerRequestUIState() = IrisNativeLib.nativePlayerRequestUIState(this)

    private fun nativePlayerCreate(): Long = IrisNativeLib.nativePlayerCreate(this)

    private fun nativePlayerAcquire() = IrisNativeLib.nativePlayerAcquire(this)

    private fun nativePlayerRelease() = IrisNativeLib.nativePlayerRelease(this)

    private fun nativePlayerDestroy() = IrisNativeLib.nativePlayerDestroy(this)

    @Throws(RemoteException::class)
    fun callbackLong(msg: Int, pos: Long){
        var state: PlaybackStateCompat? = null
        when(msg){
            144 -> {
                messengerList.forEach { it.send(Message.obtain(null, 144)) }
                // These blocks run only when a session is set; otherwise state stays null and
                // nothing is published. Code 144 keeps the session's current state but resets the
                // position to 0.
                state = mMediaSession?.run{
                    playbackStateCompatBuilder.setState(controller.playbackState.state, 0, 1f)
                    playbackStateCompatBuilder.build()
                }
            }
            147 -> {
                messengerList.forEach { it.send(Message.obtain(null, 147).apply{ data = Bundle().apply{ putLong("ID", pos) }}) }
                state = mMediaSession?.run{
                    // Code 147 pauses at position 0 with speed 0 and passes pos to messengers as
                    // the ID.
                    playbackStateCompatBuilder.setState(PlaybackStateCompat.STATE_PAUSED, 0, 0f)
                    playbackStateCompatBuilder.build()
                }
            }
            151 -> {
                messengerList.forEach { it.send(Message.obtain(null, 151)) }
                state = mMediaSession?.run{
                    // Example: code 151 with pos 5000 publishes STATE_PLAYING at position 5000 and
                    // speed 1; code 152 publishes the same as paused.
                    playbackStateCompatBuilder.setState(PlaybackStateCompat.STATE_PLAYING, pos, 1f)
                    playbackStateCompatBuilder.build()
                }
            }
            152 -> {
                messengerList.forEach { it.send(Message.obtain(null, 152)) }
                state = mMediaSession?.run{
                    playbackStateCompatBuilder.setState(PlaybackStateCompat.STATE_PAUSED, pos, 1f)
                    playbackStateCompatBuilder.build()
                }
            }
            148 -> {
                messengerList.forEach { it.send(Message.obtain(null, 148).apply{ data = Bundle().apply{ putLong("POS", pos) }}) }
                state = mMediaSession?.run{
                    // Code 148 keeps the current state and only moves the position.
                    playbackStateCompatBuilder.setState(controller.playbackState.state, pos, 1f)
                    playbackStateCompatBuilder.build()
                }
            }
            146 -> {
                messengerList.forEach { it.send(Message.obtain(null, 146).apply{ data = Bundle().apply{ putLong("POS", pos) }}) }
            }
            149 -> {
                // Any nonzero pos means loop on: pos 1 sends LOOP true and sets REPEAT_MODE_ONE,
                // pos 0 sends false and REPEAT_MODE_NONE, both through the session's transport
                // controls.
                messengerList.forEach { it.send(Message.obtain(null, 149).apply{ data = Bundle().apply{ putBoolean("LOOP", pos != 0L) }}) }
                if(pos != 0L){
                    mMediaSession?.controller?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
                }else{
                    mMediaSession?.controller?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
                }
            }
            145 -> {
                messengerList.forEach { it.send(Message.obtain(null, 145).apply{ data = Bundle().apply{ putLong("LEN", pos) }}) }
            }
            160 -> {
                messengerList.forEach { it.send(Message.obtain(null, 160).apply{ data = Bundle().apply{ putBoolean("PLUGIN", pos != 0L) }}) }
            }
        }
        // The builder is shared and reused, so the actions set when it was created carry into
        // every state built here.
        if(state != null){
            mMediaSession?.setPlaybackState(state)
        }
    }

    @Throws(RemoteException::class)
    fun callbackFloat(msg: Int, pos: Float){
        when(msg) {
            161 -> {
                messengerList.forEach { it.send(Message.obtain(null, 161).apply { data = Bundle().apply { putFloat("INTENSITY", pos) } }) }
            }
            162 -> {
                messengerList.forEach { it.send(Message.obtain(null, 162).apply { data = Bundle().apply { putFloat("INTEGRATION", pos) } }) }
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so the native object is
     * created and cptr set before nativePlayerAcquire runs, and before messengerList and the
     * builders below are initialized.
     */
    var cptr: Long = nativePlayerCreate()
    init{
        nativePlayerAcquire()
    }

    //native callback to handler/service
    var messengerList = ArrayList<Messenger>()

    /**
     * Synchronized and guarded by cptr, so release then destroy happen at most once, even when
     * delete is called directly and again from finalize; cptr 0 marks the handle as gone.
     */
    @Synchronized fun delete() {
        if (cptr != 0L) {
            nativePlayerRelease()
            nativePlayerDestroy()
            cptr = 0
        }
    }

    /**
     * The garbage collector calls this, which frees the native object if delete was never called.
     */
    fun finalize() {
        delete()
    }

    val playbackStateCompatBuilder = PlaybackStateCompat.Builder()
            .apply{
                setActions(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or
                        PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PREPARE or
                        PlaybackStateCompat.ACTION_PLAY_FROM_URI)
            }
    /**
     * Null until assigned, and while it is null every callback skips the session update.
     */
    var mMediaSession : MediaSessionCompat? = null
    val mediaMetadataCompatBuilder = MediaMetadataCompat.Builder()

    companion object{

        // @JvmStatic also makes registerNatives a static method on IrisPlayer itself.
        @JvmStatic
        fun registerNatives() = IrisNativeLib.registerNatives()

        // Runs when IrisPlayer is first loaded, so the natives are registered before any
        // constructor calls nativePlayerCreate.
        init {
            registerNatives()
        }
    }
}
