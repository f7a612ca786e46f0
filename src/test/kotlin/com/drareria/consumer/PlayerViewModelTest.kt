/*
 * Binds PlayerViewModel to a real IrisPlayerService without any screen, with a LifecycleRegistry
 * driven by hand as its host's lifecycle. Requests go out through the model's methods and come
 * back as playerState values, so each check polls with await until the service's report arrives.
 * Moving the lifecycle between STARTED and RESUMED unbinds and rebinds the model, and a rebind
 * must request the state again.
 */
package com.drareria.consumer

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.IrisPlayerService
import com.drareria.irisplayer.MediaSessionHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import spotify.standin.StandIn

/**
 * PlayerViewModel bound to the real IrisPlayerService the way MainActivity drives it: the host's
 * lifecycle resumes, the view model binds, registers and asks for the UI state; its requests reach
 * the service's engine and the service's reports become the player state the screens read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DetachFdShadow::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class PlayerViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<IrisPlayerService>
    private lateinit var lifecycle: LifecycleRegistry
    private lateinit var model: PlayerViewModel
    /**
     * Holds the playlist id that freshDatabases returns; it is -1 only until setUp assigns it.
     */
    private var irisPlaylistId = -1

    @Before
    fun bindTheService() {
        registerHostComponents(app)
        irisPlaylistId = freshDatabases(app)

        service = bindPlayerService(app)

        model = PlayerViewModel(app)
        // An observer that is always active keeps currentSong live even with no screen; LiveData
        // built from other sources updates only while observed, and the checks below read its
        // value.
        model.playerState.currentSong.observeForever { }
        // The owner's lambda reads the lateinit field only when getLifecycle is called, which
        // happens after this assignment completes.
        lifecycle = LifecycleRegistry(LifecycleOwner { lifecycle })
        lifecycle.addObserver(model)
        // Reaching RESUMED delivers the model's lifecycle callbacks in order; the wait below holds
        // until the bind reports connected.
        lifecycle.currentState = Lifecycle.State.RESUMED
        await("bound") { model.connected.value == true }
    }

    @After
    fun stopTheService() {
        service.destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun songPlayPauseAndSettingsReachTheEngineAndComeBackAsState() {
        model.setCurrentSong(irisPlaylistId, "EMB03")
        await("song loaded") { model.playerState.currentSong.value?.songId == "EMB03" }
        await("length reported") { model.playerState.songLength.value!! > 0L }

        model.playIris() // the play request (16)
        await("playing") { model.playerState.isPlaying().value == true }
        model.pauseIris() // the pause request (18)
        await("paused") { model.playerState.isPlaying().value == false }

        model.setIrisEnabled(true)
        model.setIrisIntensity(0.25f)
        model.setIrisIntegration(0.75f)
        model.setLoop(true)
        // The four setters are sent without waiting; the waits afterwards check that each one came
        // back from the engine.
        await("iris on") { model.playerState.irisEnabled().value == true }
        await("levels") { model.playerState.integration.value == 0.75f }
        assertEquals(0.25f, model.playerState.intensity.value!!, 0.0001f)
        await("loop") { model.playerState.isLooping().value == true }
    }

    @Test
    fun aRebindAsksForTheStateAgain() {
        model.setIrisIntensity(0.5f)
        await("intensity") { model.playerState.intensity.value == 0.5f }
        lifecycle.currentState = Lifecycle.State.STARTED // paused: unbound
        idle()
        // Cleared locally while unbound, so 0.5 can reappear only from the state the service sends
        // on the rebind.
        model.playerState.intensity.value = 0f
        lifecycle.currentState = Lifecycle.State.RESUMED // bound again, the UI state re-requested
        await("state again") { model.playerState.intensity.value == 0.5f }
    }

    @Test
    fun spotifyRefreshTokenReachesTheServiceAndTheAccessTokenComesBack() {
        StandIn.server()
        val refreshToken = StandIn.refreshToken()
        // StandIn.server() runs before its refresh token and credentials are read; the access
        // token is then awaited as state reported back by the service.
        model.connectSpotify(refreshToken, StandIn.basicCredentials())
        await("access token") { !model.playerState.accessToken.value.isNullOrEmpty() }
    }
}
