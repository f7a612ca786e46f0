/*
 * Opens the full player sheet the way a user does, by tapping the mini player on a set-up
 * MainActivity bound to IrisPlayerService, and checks that transport buttons, sliders, the iris
 * switch, queue editing and the down arrow reach the service or a connected headset and that the
 * sheet shows what comes back. The tests expect the restored last song to be EMB03, with EMB04 and
 * EMB05 after it in the queue. State changes arrive asynchronously, so most checks poll with await
 * or HeadsetRig.settle rather than reading once. The activity and service controllers are kept so
 * both can be destroyed after each test.
 */
package com.drareria.consumer

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import com.drareria.irisplayer.IrisPlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.core.graphics.ColorUtils
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import com.drareria.irisplayer.DetachFdShadow
import com.drareria.irisplayer.MediaSessionHost
import standin.headset.BondingDeviceShadow
import standin.headset.HeadsetRig
import standin.headset.StandInHeadset

/**
 * The player sheet as the app opens it: MainActivity binds the player service, the mini player
 * opens PlayerFragment, whose nav host shows PlayerContentFragment. Its controls reach the real
 * IrisPlayerService and the screens follow the state the service reports back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE, shadows = [DetachFdShadow::class, MediaSessionHost.Session::class,
    MediaSessionHost.Controller::class, MediaSessionHost.Transport::class])
class PlayerSheetTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var sheet: PlayerFragment
    private lateinit var service: ServiceController<IrisPlayerService>
    private lateinit var host: ActivityController<MainActivity>

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun openTheSheet() {
        registerHostComponents(app)
        freshDatabases(app)
        service = bindPlayerService(app)
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = host.get()
        idle()
        // Tapping the mini player opens the sheet; after idling, the activity's playerFragment is
        // the PlayerFragment the tests drive.
        activity.binding.playerWidgetFragment.performClick()
        idle()
        sheet = activity.playerFragment as PlayerFragment
    }

    @After
    fun closeTheApp() {
        // The activity is destroyed before the service, so it unbinds from a service that still
        // exists; the final idle runs whatever the two destroys posted.
        host.destroy()
        service.destroy()
        idle()
    }

    /**
     * Looked up on each call because navigation in the sheet's own nav host, such as opening the
     * queue, replaces the primary fragment.
     */
    private fun content(): PlayerContentFragment {
        val host = sheet.childFragmentManager.findFragmentById(R.id.player_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PlayerContentFragment
    }

    private fun <T : View> sheetView(id: Int): T = sheet.requireView().findViewById(id)

    @Test
    fun playPauseAndSeekReachTheServiceAndTheSheetFollows() {
        // A null length counts as 0, so the wait holds until the service reports a positive length
        // for the restored song.
        await("last song restored") { sheet.playerViewModel.playerState.songLength.value ?: 0L > 0L }
        tap(sheetView(R.id.play_btn_player))
        await("playing") { sheet.playerViewModel.playerState.isPlaying().value == true }
        assertTrue(sheetView<Button>(R.id.play_btn_player).isSelected)

        val slider = sheetView<SeekBar>(R.id.position_slider_player)
        assertEquals(3000, slider.max) // the restored song's length
        slider.progress = 2000
        // Setting progress from code does not end a drag, so the stop-tracking callback that a
        // finger's release triggers is called directly to send the seek.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        await("seeked") { sheet.playerViewModel.playerState.seekPosition().value == 2000L }

        tap(sheetView(R.id.play_btn_player))
        await("paused") { sheet.playerViewModel.playerState.isPlaying().value == false }
        assertFalse(sheetView<Button>(R.id.play_btn_player).isSelected)
    }

    @Test
    fun irisSwitchAndSlidersChangeTheEngine() {
        val screen = content().requireView()
        tap(screen.findViewById(R.id.iris_switch_player))
        // No wait is needed here: tap idles the main looper, and the switch's state is already set
        // by then.
        assertEquals(true, sheet.playerViewModel.playerState.irisEnabled().value)

        val intensity = screen.findViewById<SeekBar>(R.id.intensity_slider_player)
        intensity.progress = 25
        shadowOf(intensity).onSeekBarChangeListener.onStopTrackingTouch(intensity)
        idle()
        assertEquals(0.25f, sheet.playerViewModel.playerState.intensity.value!!, 0.001f)
    }

    @Test
    @Config(shadows = [BondingDeviceShadow::class])
    fun withTheHeadsetConnectedTheIrisSwitchAndSlidersGoToTheHeadset() {
        shadowOf(HeadsetRig.adapter()).setEnabled(true)
        // The headset is placed and remembered as the last connected device, with model W, before
        // loadLastDevice reads those preferences and connects.
        val headset = StandInHeadset("00:11:22:33:44:10", "Headset W")
        HeadsetRig.place(headset)
        app.getSharedPreferences("iris_headphone_prefs", 0).edit()
            .putString("last_connected_device", headset.address).putString("last_connected_device_model", "W").apply()
        activity.headphoneModel.loadLastDevice()
        assertTrue(HeadsetRig.settle { control.headphones.isConnected(activity.headphoneModel) })
        // the player takes the headset's iris state
        assertTrue(HeadsetRig.settle { sheet.playerViewModel.playerState.irisEnabled().value == true })

        val screen = content().requireView()
        val switch = screen.findViewById<SwitchCompat>(R.id.iris_switch_player)
        // Checking the switch first makes it match the headset's iris-on state, so the click
        // toggles it off and the headset's irisEnabled must turn false.
        switch.isChecked = true
        switch.performClick()
        assertTrue(HeadsetRig.settle { !headset.irisEnabled })
        // Each pair is a slider and the index in the headset's settings it drives: integration
        // goes to index 0, intensity to index 3.
        for ((id, setting) in listOf(R.id.integration_slider_player to 0, R.id.intensity_slider_player to 3)) {
            val slider = screen.findViewById<SeekBar>(id)
            // One fifth of the range: with a max of 100 that is progress 20, which the headset's
            // setting must read as 0.2.
            slider.progress = slider.max / 5
            shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
            assertTrue(HeadsetRig.settle { headset.settings[setting] == 0.2f })
        }
    }

    @Test
    fun downArrowClosesTheSheet() {
        tap(content().requireView().findViewById(R.id.down_arrow))
        idle()
        assertFalse(sheet.isAdded)
    }

    private fun miniTitle() = (activity.findViewById<android.widget.TextSwitcher>(R.id.song_player_widget).currentView as android.widget.TextView).text.toString()

    @Test
    fun theMiniPlayerShowsTheSongAndNextAndPreviousMoveThroughThePlaylist() {
        await("last song restored") { sheet.playerViewModel.playerState.currentSong.value?.songId == "EMB03" }
        assertEquals("Monkey Dance", miniTitle())
        tap(sheetView(R.id.skipforwardButton))
        await("next song") { sheet.playerViewModel.playerState.currentSong.value?.songId == "EMB04" }
        tap(sheetView(R.id.skipbackButton))
        await("previous song") { sheet.playerViewModel.playerState.currentSong.value?.songId == "EMB03" }
    }

    @Test
    fun aSkipWhilePausedShowsTheNewSongAtItsStart() {
        await("last song restored") { sheet.playerViewModel.playerState.songLength.value ?: 0L > 0L }
        sheetView<Button>(R.id.play_btn_player).performClick()
        // Advances the paused main looper's clock by 2.1 s so the playing song's position passes
        // two seconds before the sheet's text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100))
        await("two seconds in") { sheetView<TextView>(R.id.songPosition).text == "00.02" }
        sheetView<Button>(R.id.play_btn_player).performClick()
        await("paused") { sheet.playerViewModel.playerState.isPlaying().value == false }
        sheetView<Button>(R.id.skipforwardButton).performClick()
        // Both must hold at once: the next song loaded and its position shown from zero, so the
        // paused position is not carried over.
        await("next song at its start") {
            sheet.playerViewModel.playerState.currentSong.value?.songId == "EMB04" && sheetView<TextView>(R.id.songPosition).text == "00:00"
        }
    }

    @Test
    fun theQueueScreenListsWhatFollowsReordersAndRemoves() {
        await("last song restored") { sheet.playerViewModel.playerState.currentSong.value?.songId == "EMB03" }
        tap(content().requireView().findViewById(R.id.playlist))
        val host = sheet.childFragmentManager.findFragmentById(R.id.player_nav_host) as NavHostFragment
        val queue = host.childFragmentManager.primaryNavigationFragment as com.drareria.consumer.ui.library.PlayQueueFragment
        val list = queue.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.play_queue_list)
        val adapter = list.adapter as app.library.playlist.SongsAdapter
        // mapNotNull skips rows without a song id and the filter drops header rows, leaving only
        // the queued songs in adapter order.
        fun listed() = (0 until adapter.itemCount).mapNotNull { adapter.currentList?.get(it)?.song_id }.filter { it != "__HEADER__" }
        await("queue listed") { listed() == listOf("EMB03", "EMB04", "EMB05") }

        // Lays the window out again on each call so the rows have bound view holders after every
        // change; findViewHolderForAdapterPosition gives null for a row not laid out, and the cast
        // then fails.
        fun row(songId: String): app.library.playlist.SongsAdapter.EditModeHolder {
            layOutWindowOf(list)
            val at = (0 until adapter.itemCount).first { adapter.currentList?.get(it)?.song_id == songId }
            return list.findViewHolderForAdapterPosition(at) as app.library.playlist.SongsAdapter.EditModeHolder
        }
        // Moving EMB05 from its position to EMB04's turns EMB03, EMB04, EMB05 into EMB03, EMB05,
        // EMB04.
        row("EMB05").onMove(row("EMB05").bindingAdapterPosition, row("EMB04").bindingAdapterPosition)
        await("reordered") { listed() == listOf("EMB03", "EMB05", "EMB04") }
        tap(row("EMB04").deleteIcon)
        await("removed from the queue") { listed() == listOf("EMB03", "EMB05") }
    }

    @Test
    fun theSheetsButtonsShowTheirWordsWholeAndReadable() {
        // The window must be laid out first so the buttons have sizes and text layouts for the
        // checks below.
        layOutWindowOf(sheet.requireView())
        val transport = listOf(R.id.skipbackButton, R.id.play_btn_player, R.id.skipforwardButton).map { sheetView<Button>(it) }
        val others = listOf(R.id.loopButton, R.id.shuffleButton).map { sheetView<Button>(it) } +
            listOf(R.id.iris_options_player, R.id.volume_player, R.id.share_player, R.id.playlist)
                .map { content().requireView().findViewById<Button>(it) }
        for (button in transport + others)
            // Each button needs room for a finger, a single line and no ellipsis on that line; the
            // failure message is the button's text.
            assertTrue("${button.text}", button.roomToTap() && button.lineCount == 1 && button.layout.getEllipsisCount(0) == 0)
        // the transport buttons are clear: their words stand on the dark sheet itself
        for (button in transport)
            // 4.5:1 is the WCAG minimum contrast for normal text; calculateContrast rejects a
            // translucent background, so the player background colour must be opaque.
            assertTrue("${button.text}", ColorUtils.calculateContrast(button.currentTextColor, app.getColor(R.color.player_background)) >= 4.5)
    }
}
