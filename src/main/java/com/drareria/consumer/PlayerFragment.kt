/*
 * Shows a full-height bottom-sheet player that drives a playback service and mirrors its state.
 * Button and slider handlers either call PlayerViewModel methods or, when the view model reports a
 * connection, send bare Message codes through its msgService. Shuffle changes are written to the
 * Room database first. Observers on the view model's playerState LiveData then repaint the play,
 * loop and shuffle buttons, the time labels and the slider, so the UI follows the model rather
 * than the click. Views are wired in onActivityCreated, after onCreateView has inflated the
 * layout, and the isSeeking flag is shared between the slider listener and the position observers.
 */
package com.drareria.consumer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account.ResultCallback
import app.account.SpotifyStateViewModel
import app.data.model.PlaylistDb
import app.data.model.SongRecord
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drareria.consumer.db.IrisClientRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Both view models come from the activity's ViewModelProvider, so this sheet shares the same
 * instances with anything else scoped to that activity.
 */
class PlayerFragment : BottomSheetDialogFragment() {

    /**
     * True from the moment the user grabs the slider until seekPosition emits; while it is true,
     * songPosition updates only the label, so the thumb does not jump back under the finger.
     */
    private var isSeeking: Boolean = false


    companion object {
        const val defaultIndex: Int = 0

        /**
         * Returns the lateinit field, so calling it before onActivityCreated has run throws
         * UninitializedPropertyAccessException.
         */
        fun getViewModel(fragment: PlayerFragment): PlayerViewModel{
            return fragment.playerViewModel
        }
    }

    private var host: ResultCallback? = null
    lateinit var playerViewModel: PlayerViewModel
    lateinit var playerContentViewModel : SpotifyStateViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        playerViewModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
        playerContentViewModel = ViewModelProvider(requireActivity()).get(SpotifyStateViewModel::class.java)

        requireView().findViewById<Button>(R.id.play_btn_player).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val playBtn = requireView().findViewById<Button>(R.id.play_btn_player)
                // isSelected is set by the isPlaying observer below, so an unselected button means
                // play and a selected one means pause.
                if(!playBtn.isSelected){
                    // With no current song, asks the model to pick one from the current playlist,
                    // passing -1 when there is no playlist; the song id passed is null on this
                    // path because currentSong was just checked.
                    if(playerViewModel.playerState.currentSong.value == null) playerViewModel.setCurrentSong(playerViewModel.playerState.currentPlaylist.value?.playlistId ?: -1, playerViewModel.playerState.currentSong.value?.songId)
                    playerViewModel.playIris()
                }else{
                    playerViewModel.pauseIris()
                }
            }
        })

        requireView().findViewById<SeekBar>(R.id.position_slider_player).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            // Progress is in the slider's units, whose max comes from songLength, so the position
            // sent uses the same units as the song length. connected.value!! throws if that
            // LiveData has no value yet, and when disconnected nothing is sent and isSeeking stays
            // true until a seekPosition arrives.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                var model = getViewModel(this@PlayerFragment)
                var pos = seekBar.progress.toLong()
                if(model.connected.value!!){
                    var msgService = model.msgService
                    try {
                        // seek request carrying the new position
                        val message = Message.obtain(null, 19)
                        val bundle = Bundle()
                        bundle.putLong("POS", pos)
                        message.data = bundle
                        msgService.send(message)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }

        })

        requireView().findViewById<Button>(R.id.loopButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val loopBtn: Button = requireView().findViewById<Button>(R.id.loopButton)
                // Passes the inverse of the current selection; the button itself only changes when
                // the isLooping observer fires.
                playerViewModel.setLoop(!loopBtn.isSelected)
            }
        })

        requireView().findViewById<ToggleButton>(R.id.shuffleButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // NonCancellable lets the shuffle write and the queue reorder finish even if the
                // fragment's lifecycle scope is cancelled partway; the UI step afterwards checks
                // for a view first.
                lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
                    var dao =
                        IrisClientRoomDatabase.get(requireContext()).playlistDao()
                    dao.setPlaylistShuffle(playerViewModel.playerState.currentPlaylist.value?.playlistId ?: -1, isChecked)
                    // The queue is reordered only when shuffle turns on, starting from the current
                    // song's plPos (0 when there is no song); turning shuffle off only clears the
                    // stored flag.
                    if(isChecked){
                        var queueDao =
                            IrisClientRoomDatabase.get(requireContext()).tracksPlayedDao()
                        queueDao.reorderQueue(
                            playerViewModel.playerState.currentPlaylist.value?.playlistId ?: -1,
                            playerViewModel.playerState.currentSong.value?.plPos ?: 0
                        )
                    }
                    withContext(Dispatchers.Main) {
                        // The coroutine can outlive the view, so the tint is skipped once the view
                        // is destroyed.
                        if (view == null) return@withContext
                        val color = if (isChecked) resources.getColor(R.color.dusk_blue) else resources.getColor(
                            R.color.cool_grey
                        )
                        val shufflBtn: ToggleButton = requireView().findViewById<ToggleButton>(
                            R.id.shuffleButton
                        )
                        shufflBtn.background.setTint(color)
                    }
                }
            }
        })

        requireView().findViewById<Button>(R.id.skipbackButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var model = getViewModel(this@PlayerFragment)
                // Same guard as the seek path: nothing is sent while disconnected, and the call
                // throws if connected holds no value.
                if(model.connected.value!!){
                    var msgService = model.msgService
                    try {
                        // skip back in the playlist
                        val message = Message.obtain(null, 40962)
                        msgService.send(message)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }

            }
        })

        requireView().findViewById<Button>(R.id.skipforwardButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var model = getViewModel(this@PlayerFragment)
                // Identical guard to skip back; only the message code differs.
                if(model.connected.value!!){
                    var msgService = model.msgService
                    try {
                        // skip forward in the playlist
                        val message = Message.obtain(null, 40961)
                        msgService.send(message)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }

        })


        playerViewModel.playerState.currentPlaylist.observe(viewLifecycleOwner, object : Observer<PlaylistDb?>{
            override fun onChanged(t: PlaylistDb?) {
                // A null playlist leaves the tint as it was. This observer tints with marine,
                // while the toggle handler above uses dusk_blue.
                if(t != null){
                    val shufflBtn: ToggleButton = requireView().findViewById<ToggleButton>(
                        R.id.shuffleButton
                    )
                    shufflBtn.background.setTint(requireContext().getColor(if (t.shuffled) R.color.marine else R.color.cool_grey))
                }
            }
        })

        playerViewModel.playerState.isPlaying().observe(viewLifecycleOwner, object : Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                // Throws if isPlaying emits null.
                requireView().findViewById<Button>(R.id.play_btn_player).isSelected = t!!
            }
        })

        playerViewModel.playerState.songLength.observe(viewLifecycleOwner, object : Observer<Long>{
            override fun onChanged(t: Long?) {
                requireView().findViewById<TextView>(R.id.songLength).text = formatTime(t!!)

                // A zero length leaves the previous max in place, so the slider range is not
                // collapsed to nothing.
                if(t != 0L) requireView().findViewById<SeekBar>(R.id.position_slider_player).max = t.toInt()
            }
        })

        playerViewModel.playerState.songPosition.observe(viewLifecycleOwner, object : Observer<Long>{
            override fun onChanged(t: Long?) {
                requireView().findViewById<TextView>(R.id.songPosition).text = formatTime(t!!)

                if(!isSeeking) requireView().findViewById<SeekBar>(R.id.position_slider_player).progress = t.toInt()
            }
        })

        playerViewModel.playerState.seekPosition().observe(viewLifecycleOwner, object : Observer<Long> {
            override fun onChanged(t: Long?) {
                // Ends the seek started in onStartTrackingTouch and moves the slider to the
                // position the model reports.
                isSeeking = false
                requireView().findViewById<TextView>(R.id.songPosition).text = formatTime(t!!)
                requireView().findViewById<SeekBar>(R.id.position_slider_player).progress = t.toInt()
            }
        })



        playerViewModel.playerState.currentSong.observe(viewLifecycleOwner, object : Observer<SongRecord?>{
            override fun onChanged(t: SongRecord?) {
                // Only a cleared song resets the display; for a new song the songLength and
                // songPosition observers update it.
                if(t == null){
                    requireView().findViewById<TextView>(R.id.songPosition).text = formatTime(0)
                    requireView().findViewById<SeekBar>(R.id.position_slider_player).progress = 0
                }
            }
        })

        playerViewModel.playerState.isLooping().observe(viewLifecycleOwner, object : Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                val loopBtn : Button = requireView().findViewById<Button>(R.id.loopButton)
                loopBtn.isSelected = t!!
                loopBtn.background.setTint(requireContext().getColor(if (t) R.color.marine else R.color.cool_grey))
            }

        })


        playerContentViewModel.getIsLoggedIn().observe(viewLifecycleOwner, object :  Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                // Writes false back before dismissing so the event is consumed and a later
                // re-observation does not dismiss the sheet again.
                if(t!!){
                    playerContentViewModel.getIsLoggedIn().value = false
                    dismiss()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // dark navigation bar icons on API 26+
            if (dialog!!.window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decorView = dialog!!.window!!.decorView
                // ORs the flag in so the system UI flags already set are kept.
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(object : DialogInterface.OnShowListener{
            override fun onShow(dialog: DialogInterface?) {
                val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

                // Fit-to-contents sizes the expanded sheet to the view's own height, which is set
                // to the full window height just below.
                bottomSheetDialog.behavior.isFitToContents = true

                val layoutParams = bottomSheetInternal?.layoutParams as ViewGroup.LayoutParams
                val windowHeight: Int = getWindowHeight()
                // Forces the sheet to the window height in pixels, e.g. a 2340-pixel-tall display
                // gives a 2340-pixel sheet.
                layoutParams.height = windowHeight

                bottomSheetInternal?.layoutParams = layoutParams

                // Peek height 0 with skipCollapsed makes the sheet open expanded and a downward
                // drag go straight to hidden instead of stopping at a collapsed strip.
                bottomSheetDialog.behavior.peekHeight = 0
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetDialog.behavior.skipCollapsed = true
            }
        })
        // The window animation style is applied when the dialog is shown and dismissed.
        dialog.window?.attributes?.windowAnimations = R.style.PlayerWindowAnimation
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the context, so attaching to an activity that does not implement ResultCallback
        // throws ClassCastException.
        host = context as ResultCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.player_main_fragment, container, false)
    }


    private fun getWindowHeight(): Int{
        val displayMetrics = DisplayMetrics()
        // Reads the default display's height in pixels.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun formatTime(milliSeconds: Long): String{
        // Each unit is taken modulo the next larger one, so hours wrap at 24: 25 hours formats as
        // 01.
        val hours = TimeUnit.MILLISECONDS.toHours(milliSeconds).toInt() % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds).toInt() % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt() % 60
        var formated = ""
        // 3,725,000 ms is 1 h 2 min 5 s and gives "01.02.05"; 65,000 ms gives "01.05"; 5,000 ms
        // gives "00.05"; anything under one second, including 0, falls through to "00:00".
        if(hours > 0) formated = String.format("%02d.%02d.%02d", hours, minutes, seconds)
        else if (minutes > 0) formated = String.format("%02d.%02d", minutes, seconds)
        else if(seconds > 0) formated = String.format("00.%02d", seconds)
        else formated = "00:00"

        return formated
    }

}
