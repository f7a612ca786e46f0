/*
 * Drives the player screen: it shows the current song's title, artist and album art through a
 * pixelate GL filter, and lets the user toggle and tune an iris effect and set the music volume.
 * Iris settings come from two sources: the activity-scoped player view model when no headphones
 * are connected, and the headphone device's state flow when they are, so most writers check
 * isConnected to pick a side. Two lifecycle observers on the view lifecycle attach slider
 * listeners on start and cancel their auto-close timers on stop, and their touch flags stop
 * incoming values from moving a slider the user is dragging. Every button click goes through one
 * listener class keyed by an integer channel, and each option panel closes itself when its timer
 * expires.
 */
package com.drareria.consumer

import android.animation.ValueAnimator
import android.content.Context
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.account.AnalyticsTracker
import app.account.BaseFragment
import app.PlayerContentViewModel
import app.closePlayer
import app.account.ResultCallback
import app.ui.binding.VisualiserSettingsBinding as PlayerContentFragmentBinding
import app.network.touch.ResettableTimer
import app.network.touch.TouchAreaExpander
import app.common.popup.AppUtils.dpToPx
import app.gl.filter.PixelateFilter
import app.gl.filter.SetBlendFactor
import app.gl.filter.SetScaleFactor
import app.util.loadAsset
import app.util.setButtonEnabled
import app.common.popup.AppUtils.setSeekBarProgress as setSliderValue
import gl.render.visual.ExpandAction
import gl.render.visual.VisibilityAction
import com.bumptech.glide.Glide
import com.drareria.consumer.custom.glImage.GLImageView
import control.headphones.isConnected
import control.headphones.setHeadphonesEnabled
import control.headphones.setHeadphonesValue
import app.headphone.model.ConnectedState
import app.headphone.model.HeadphoneViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import app.ui.binding.*

/**
 * An [Fragment] subclass that displays the contents of the player screen.
 */
class PlayerContentFragment : BaseFragment() {
    // Assigned in onCreateView, which runs before onActivityCreated, so all view setup below can
    // read it.
    private lateinit var binding: PlayerContentFragmentBinding
    private lateinit var playerContentViewModel: PlayerContentViewModel
    // Read by the connection collection and by every isConnected check. Nothing in this class
    // assigns it, so it must be set from outside before those run, or Kotlin throws
    // UninitializedPropertyAccessException.
    lateinit var headphoneModel: HeadphoneViewModel
    private lateinit var playerViewModel: PlayerViewModel

    // The host activity, cast in onAttach and cleared in onDetach; the share button dereferences
    // it with !!.
    private var callbacks: ResultCallback? = null

    // Null means no iris state has been applied yet, so the first updateIrisVisualizer call always
    // differs from it and drives the animator.
    private var irisBlendEnabled: Boolean? = null

    private lateinit var volumeObserver: VolumeObserver
    private lateinit var irisOptionsObserver: IrisOptionsObserver

    private val visualFilter = PixelateFilter()
    // Animates the filter's blend factor from 0 to 1 over 600 ms, or from 1 to 0 when reversed.
    // Each frame pushes the current value into the filter and refreshes the GL view so the change
    // is drawn.
    private val picAnimator: ValueAnimator =
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updatedAnimation ->
                visualFilter.texture.draw(SetBlendFactor(visualFilter, updatedAnimation.animatedValue as Float))
                binding.picturePlayer.refresh()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement ResultCallback.
        callbacks = context as ResultCallback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both models are scoped to the activity, so other fragments of the same activity share
        // this state.
        playerViewModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
        playerContentViewModel =
            ViewModelProvider(requireActivity()).get(PlayerContentViewModel::class.java)

        // The view lifecycle is only CREATED here, so both observers receive ON_START later, when
        // the view starts, and ON_STOP when it stops.
        volumeObserver = VolumeObserver(requireContext())
                .also { viewLifecycleOwner.lifecycle.addObserver(it) }
        irisOptionsObserver = IrisOptionsObserver()
                .also { viewLifecycleOwner.lifecycle.addObserver(it) }
        binding.picturePlayer.clipToOutline = true
        binding.picturePlayer.setFilter(visualFilter)
        // The scale factor is set once, while picAnimator changes only the blend factor.
        visualFilter.texture.draw(SetScaleFactor(visualFilter, 32f))
        // Hands each decoded bitmap to the GL view. Clear and failure are ignored, so a failed
        // load leaves the previous image showing.
        val target = object : CustomViewTarget<GLImageView, Bitmap>(binding.picturePlayer) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                binding.picturePlayer.setImage(resource)
            }

            override fun onResourceCleared(placeholder: Drawable?) {}
            override fun onLoadFailed(errorDrawable: Drawable?) {}
        }

        binding.downArrow.setOnClickListener(ButtonClickListener(1))
        // Posted so the expander runs after layout, when downArrow has its real bounds; it widens
        // the arrow's touch area by 20 dp inside the root.
        binding.playerFragmentRoot.post(TouchAreaExpander(binding.downArrow, dpToPx(20), binding.playerFragmentRoot))
        binding.irisSwitchPlayer.setOnClickListener(ButtonClickListener(2))

        // launchWhenStarted suspends collection while the view is below STARTED. collectLatest
        // restarts the inner block for each new connection state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            headphoneModel.connectionState.collectLatest {
                if (it is ConnectedState) {
                    // The device flow never ends; collectLatest cancels this collection when the
                    // connection state changes, so later values are still handled.
                    headphoneModel.device?.deviceStateFlow?.collect { deviceState ->
                        if (deviceState.available) {
                            binding.irisSwitchPlayer.isChecked = deviceState.irisEnabled
                            updateIrisVisualizer(deviceState.irisEnabled)
                            setButtonEnabled(binding.irisOptionsPlayer, !deviceState.irisEnabled)
                        } else {
                            binding.irisSwitchPlayer.isChecked = false
                        }
                        playerViewModel.setIrisEnabled(false)
                        // Device values are not written into a slider the user is currently
                        // holding, so a drag is not pulled back mid-gesture.
                        if(!irisOptionsObserver.intensityTouched) {
                            setSliderValue(binding.intensitySliderPlayer, deviceState.intensity)
                        }
                        if(!irisOptionsObserver.integrationTouched) {
                            setSliderValue(binding.integrationSliderPlayer, deviceState.integration)
                        }
                    }
                }
                else {
                    // Any state other than ConnectedState turns the iris off in the player view
                    // model.
                    playerViewModel.setIrisEnabled(false)
                }
            }
        }

        binding.irisOptionsPlayer.setOnClickListener(ButtonClickListener(3))
        binding.closeOptionsPanelPlayer.setOnClickListener(ButtonClickListener(4))
        binding.volumePlayer.setOnClickListener(ButtonClickListener(5))
        binding.closeVolOptionsPanelPlayer.setOnClickListener(ButtonClickListener(6))
        binding.sharePlayer.setOnClickListener(ButtonClickListener(7))
        binding.playlist.setOnClickListener(ButtonClickListener(0))
        // The !! throws if visualizerShown has no value yet. Applying visibility here avoids
        // waiting for the observer below, which LiveData only notifies once the view lifecycle is
        // started.
        if(playerViewModel.playerState.visualizerShown().value!!) {
            binding.irisVisualizer.runAction(VisibilityAction(binding.irisVisualizer, binding.irisSwitchPlayer.isChecked))
        }
        playerViewModel.playerState.visualizerShown()
            .observe(viewLifecycleOwner, SwitchStateObserver(0))
        // A null song shows the placeholder asset and default strings. A song with no art URI
        // updates only the text and keeps the last image.
        playerViewModel.playerState.currentSong
            .observe(viewLifecycleOwner, Observer { songRecord ->
                if (songRecord != null) {
                    val albumArtUri = songRecord.albumArtUri
                    if (albumArtUri != null) {
                        Glide.with(this)
                            .asBitmap()
                            .load(albumArtUri)
                            .centerCrop()
                            .into(target)
                    }
                    binding.artistPlayer.text = songRecord.artist
                    binding.titlePlayer.text = songRecord.title
                } else {
                    Glide.with(this)
                        .asBitmap()
                        .load(requireContext().loadAsset("placeholder.png"))
                        .centerCrop()
                        .into(target)
                    binding.artistPlayer.text = resources.getText(R.string.player_artist_default)
                    binding.titlePlayer.text = resources.getText(R.string.player_title_default)
                }
            })
        // Channel 0 feeds the intensity slider and channel 1 the integration slider; see
        // SliderValueObserver.
        playerViewModel.playerState.intensity
            .observe(viewLifecycleOwner, SliderValueObserver(0))
        playerViewModel.playerState.integration
            .observe(viewLifecycleOwner, SliderValueObserver(1))
        // Channel 1 mirrors the player's iris state into the switch and visualizer while no
        // headphones are connected.
        playerViewModel.playerState.irisEnabled()
            .observe(viewLifecycleOwner, SwitchStateObserver(1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = PlayerContentFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the fragment keeps no reference to an activity it has left; a share click
        // after this would throw.
        callbacks = null
    }

    private fun cancelVolumeTimer() {
        // ResettableTimer.cancel cancels the timer's job; an ended job is left as it is.
        volumeObserver.volumeTimer.cancel()
    }

    // Stops the auto-close of the iris options panel.
    private fun cancelIrisTimer() {
        irisOptionsObserver.touchTimer.cancel()
    }

    // Keeps the volume slider and the STREAM_MUSIC volume in step both ways: slider moves set the
    // stream, and settings changes move the slider unless the user is dragging it.
    private inner class VolumeObserver constructor(val context: Context) : LifecycleObserver {
        private lateinit var audioManager: AudioManager
        private lateinit var settingsContentObserver: SettingsContentObserver
        /**
         * True between a single-pointer down and up on the volume slider. While set, progress
         * changes write the volume live and external changes leave the slider alone.
         */
        var userSliding = false
        /**
         * On expiry it closes the volume panel by clicking its close button, which runs channel 6
         * of ButtonClickListener.
         */
        val volumeTimer = object : ResettableTimer(2000, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onExpired() {
                binding.closeVolOptionsPanelPlayer.callOnClick()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun connectListener() {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // The slider range equals the stream's index range, so progress maps one to one to a
            // volume index: with max 15, progress 7 sets index 7.
            binding.volumeSliderPlayer.max = maxVolume
            binding.volumeSliderPlayer.progress = currentVolume

            // Handler() binds to the current thread's looper; ON_START is dispatched on the main
            // thread, so onChange can touch views.
            settingsContentObserver = SettingsContentObserver( Handler())

            binding.volumeSliderPlayer.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(bar: SeekBar) {
                    // Holding the slider keeps the volume panel open.
                    volumeTimer.cancel()
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                    // Restarting on release makes the panel close only after the slider sits idle;
                    // the final write covers the position where the finger lifted. Flag 0 asks for
                    // no system volume UI.
                    volumeTimer.start()
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, bar.progress, 0)
                }

                override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
                    if (userSliding) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    }
                }
            }
            )
            // Watches Settings.System and its descendants; each change re-reads the stream volume
            // rather than working out which setting changed.
            activity?.applicationContext?.contentResolver?.registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                settingsContentObserver
            )
            binding.volumeSliderPlayer.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (v == binding.volumeSliderPlayer) {
                        // Multi-pointer events are ignored, so a second finger neither sets nor
                        // clears the flag.
                        if (event.pointerCount == 1) {
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                userSliding = true
                            } else if (event.action == MotionEvent.ACTION_UP) {
                                userSliding = false
                            }
                        }
                    }
                    // Returning false lets the SeekBar handle the event as well, so dragging still
                    // works.
                    return false
                }
            })
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun disconnectListener() {
            // Paired with the registration in connectListener; cancelling the timer keeps it from
            // clicking the close button while the view is stopped.
            activity?.applicationContext?.contentResolver?.unregisterContentObserver(settingsContentObserver)
            volumeTimer.cancel()
        }

        private inner class SettingsContentObserver constructor(handler: Handler) : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // Read before the check so the value is current; the slider is left alone while
                // the user drags.
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                if(!userSliding) {
                    binding.volumeSliderPlayer.progress = currentVolume
                }
            }
        }
    }

    // Only a change of state touches the animator. Turning on plays it in reverse, toward blend 0.
    // Turning off either flips a run that is still going or, if it is idle, plays it forward from
    // 0 to 1. The expand action runs on every call, even when the state is unchanged.
    private fun updateIrisVisualizer(update: Boolean) {
        if (irisBlendEnabled != update) {
            irisBlendEnabled = update
            if (update) {
                picAnimator.reverse()
                if (!picAnimator.isRunning) {
                    picAnimator.start()
                }
            } else {
                if (picAnimator.isRunning) {
                    picAnimator.reverse()
                } else {
                    picAnimator.start()
                }
            }
        }

        binding.irisVisualizer.runAction(ExpandAction(binding.irisVisualizer, update))
    }

    // Connects the integration and intensity sliders. Each writes its position as a fraction of
    // max, e.g. progress 25 of max 100 sends 0.25. With headphones connected the value goes to the
    // device only on release; without them it goes to the player view model live while touched and
    // again on release.
    inner class IrisOptionsObserver :
        LifecycleObserver {

        /**
         * Set by SliderTouchListener while a finger is down; read by the device flow and
         * SliderValueObserver to skip incoming values for that slider.
         */
        var intensityTouched = false
        var integrationTouched = false

        /**
         * Shared by both sliders and the options button. On expiry it closes the iris panel
         * through channel 4.
         */
        val touchTimer: ResettableTimer = object : ResettableTimer(2000, 100) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onExpired() {
                binding.closeOptionsPanelPlayer.callOnClick()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun connectListener() {
            binding.integrationSliderPlayer.setOnTouchListener(SliderTouchListener(0))
            binding.integrationSliderPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(bar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(bar: SeekBar) {
                        if (isConnected(headphoneModel)) {
                            setHeadphonesValue(
                                headphoneModel,
                                0,
                                bar.progress.toFloat() / bar.max.toFloat()
                            )
                        } else
                            playerViewModel.setIrisIntegration(bar.progress.toFloat() / bar.max.toFloat())
                    }

                    override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
                        // Only touch-driven changes are written back, so setSliderValue calls from
                        // observers do not echo into the view model.
                        if(integrationTouched && !isConnected(headphoneModel)) {
                            playerViewModel.setIrisIntegration(progress.toFloat() / bar.max.toFloat())
                        }
                    }
                })
            binding.intensitySliderPlayer.setOnTouchListener(SliderTouchListener(1))
            binding.intensitySliderPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(bar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(bar: SeekBar) {
                        if (isConnected(headphoneModel))
                            setHeadphonesValue(
                                headphoneModel,
                                3,
                                bar.progress.toFloat() / bar.max.toFloat()
                            )
                        else
                            playerViewModel.setIrisIntensity(bar.progress.toFloat() / bar.max.toFloat())
                    }

                    override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
                        if (intensityTouched && !isConnected(headphoneModel)) {
                            playerViewModel.setIrisIntensity(progress.toFloat() / bar.max.toFloat())
                        }
                    }
                })
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun disconnectListener() {
            // Keeps an expiring timer from clicking the close button while the view is stopped.
            touchTimer.cancel()
        }

        /**
         * The constructor value selects the slider: 0 is integration, 1 is intensity, and any
         * other value throws. Touch down cancels the panel timer and up restarts it, so the panel
         * stays open while a slider is held.
         */
        inner class SliderTouchListener (private val intensity: Int) : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent) : Boolean {
                if(intensity == 0){
                    if (v == binding.integrationSliderPlayer) {
                        if (event.pointerCount == 1) {
                            if(event.action==MotionEvent.ACTION_DOWN){
                                integrationTouched = true
                                touchTimer.cancel()
                            }
                            else if(event.action==MotionEvent.ACTION_UP) {
                                integrationTouched = false
                                touchTimer.start()
                            }
                        }
                    }
                }
                else if(intensity == 1){
                    if (v == binding.intensitySliderPlayer) {
                        if (event.pointerCount == 1) {
                            if(event.action==MotionEvent.ACTION_DOWN){
                                intensityTouched = true
                                touchTimer.cancel()
                            }
                            else if(event.action==MotionEvent.ACTION_UP) {
                                intensityTouched = false
                                touchTimer.start()
                            }
                        }
                    }
                }
                else {
                    throw NullPointerException()
                }
                // Returning false leaves the event to the SeekBar so it still tracks the drag.
                return false
            }
        }
    }

    // Channel 0 shows or hides the visualizer from a Boolean. Channel 1 applies the player's iris
    // state only while no headphones are connected, since the device flow drives the switch
    // otherwise. Any other channel throws.
    private inner class SwitchStateObserver<T> constructor(private val channel: Int) :
        Observer<T> {
        override fun onChanged(t: T) {
            when (channel) {
                0 -> binding.irisVisualizer.runAction(
                    VisibilityAction(
                        binding.irisVisualizer,
                        t as Boolean
                    )
                )
                1 -> {
                    if (!isConnected(headphoneModel)) {
                        binding.irisSwitchPlayer.isChecked = (t as Boolean)
                        updateIrisVisualizer(t)
                        setButtonEnabled(binding.irisOptionsPlayer, !t)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    private inner class SliderValueObserver<T : Any> constructor(private val channel: Int) :
        Observer<T> {
        /**
         * T must be Float for the casts below. Updates are skipped while the slider is held or
         * headphones are connected, since the device flow then supplies these values.
         */
        override fun onChanged(t: T) {
            when (channel) {
                0 -> {
                    if (!irisOptionsObserver.intensityTouched && !isConnected(headphoneModel)) {
                        setSliderValue(binding.intensitySliderPlayer, t as Float)
                    }
                }
                1 -> {
                    if (!irisOptionsObserver.integrationTouched && !isConnected(headphoneModel)) {
                        setSliderValue(binding.integrationSliderPlayer, t as Float)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    // Channels: 0 opens the play queue, 1 closes the player, 2 toggles the iris, 3 and 5 open the
    // iris and volume panels, 4 and 6 close them, and 7 shares. Any other channel throws.
    private inner class ButtonClickListener constructor(private val channel: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (channel) {
                0 -> {
                    findNavController().navigate(R.id.action_playerFragment_playQueueFragment, null, null, null)
                }
                1 -> {
                    // Requests that the player close by setting the shared LiveData flag; whatever
                    // observes it acts on the request.
                    playerContentViewModel.closePlayer.value = true
                }
                2 -> {
                    // By the time the click listener runs, the switch already shows its new state,
                    // and that state is sent to the device or to the player model.
                    val switchState = binding.irisSwitchPlayer.isChecked
                    if (isConnected(headphoneModel)) {
                        setHeadphonesEnabled(headphoneModel, switchState)
                    } else
                        playerViewModel.setIrisEnabled(switchState)
                }
                3 -> {
                    // Opening hides the visualizer and the other panel and swaps timers. Clicking
                    // while the panel is already open does nothing, so its timer is not restarted.
                    if (binding.irisOptionsPanelPlayer.visibility != View.VISIBLE) {
                        binding.irisVisualizer.visibility = View.INVISIBLE
                        binding.volumeOptionsPanelPlayer.visibility = View.GONE
                        binding.irisOptionsPanelPlayer.visibility = View.VISIBLE
                        cancelVolumeTimer()
                        irisOptionsObserver.touchTimer.start()
                    }
                }
                4 -> {
                    // Also run by touchTimer expiry through callOnClick.
                    binding.irisOptionsPanelPlayer.visibility = View.GONE
                    binding.volumeOptionsPanelPlayer.visibility = View.GONE
                    binding.irisVisualizer.visibility = View.VISIBLE
                    cancelIrisTimer()
                }
                5 -> {
                    if (binding.volumeOptionsPanelPlayer.visibility != View.VISIBLE) {
                        binding.irisVisualizer.visibility = View.INVISIBLE
                        binding.irisOptionsPanelPlayer.visibility = View.GONE
                        binding.volumeOptionsPanelPlayer.visibility = View.VISIBLE
                        cancelIrisTimer()
                        volumeObserver.volumeTimer.start()
                    }
                }
                6 -> {
                    // Same layout change as channel 4, but it cancels the volume timer;
                    // volumeTimer expiry reaches it through callOnClick.
                    binding.irisOptionsPanelPlayer.visibility = View.GONE
                    binding.volumeOptionsPanelPlayer.visibility = View.GONE
                    binding.irisVisualizer.visibility = View.VISIBLE
                    cancelVolumeTimer()
                }
                7 -> {
                    // The share text is built from the displayed title and artist, so the default
                    // strings are shared when no song is loaded.
                    callbacks!!.onResult(
                        getString(
                            R.string.player_share_text,
                            binding.titlePlayer.text,
                            binding.artistPlayer.text
                        ),
                        "player_share_img.jpg",
                        false
                    )

                    AnalyticsTracker.analytics.logEvent("share_track_tapped", null)
                }
                else -> throw NullPointerException()
            }
        }
    }
}
