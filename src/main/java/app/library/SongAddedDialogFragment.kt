/*
 * Shows a brief song-added confirmation as a centered, wrap-sized, dimmed dialog that closes on
 * its own. The layout is inflated in onCreateView, then the message is set and the countdown
 * started in onViewCreated, then the window is styled in onActivityCreated. onDestroyView stops
 * the countdown and removes the dim. The timer field links the step that starts it to the step
 * that cancels it.
 */
package app.library

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.drareria.consumer.R

class SongAddedDialogFragment : DialogFragment() {
    private val tagName = "SongAddedDialogFragment"
    private lateinit var dialogWindow: Window
    private var timer: CountDownTimer? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if there is no dialog or window. dialogWindow is lateinit, so
        // onDestroyView depends on this line having run.
        dialogWindow = dialog?.window!!
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT)
        // change gravity, weights and animation programmatically
        dialogWindow.attributes?.horizontalWeight = 0.45F
        dialogWindow.attributes?.verticalWeight = 0.8F
        dialogWindow.attributes?.gravity = Gravity.CENTER
        dialogWindow.attributes?.windowAnimations = R.style.DialogAnimation

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialogWindow.setBackgroundDrawable(requireContext().getDrawable(R.drawable
                .dialog_white_round_bg))
        // A value of 0.8 darkens the content behind strongly. It only takes effect because
        // FLAG_DIM_BEHIND was added above.
        dialogWindow.setDimAmount(0.8F)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // A confirmation whose view is gone no longer dismisses itself.
        timer?.cancel()
        // This reads the lateinit window set in onActivityCreated, and it throws if that step
        // never ran.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val songAddedTextView = view.findViewById<TextView>(R.id.song_added_message)
        songAddedTextView.text = getString(R.string.song_added_to_playlist)

        // Dismisses the dialog automatically after 500 ms, also once the screen has been left and
        // its state saved. The 1 ms tick is unused because onTick does nothing.
        timer = object: CountDownTimer(500, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                dismissAllowingStateLoss()
            }
        }.start()
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the dialog layout
        return inflater.inflate(R.layout.song_added_dialog_layout, container, false)
    }
}
