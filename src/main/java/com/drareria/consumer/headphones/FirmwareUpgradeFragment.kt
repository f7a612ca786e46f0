/*
 * Shows a full-screen firmware upgrade dialog that ignores the back button, with a spinning circle
 * and a status line. onCreateView binds the layout's views into a binding by hand. onViewCreated
 * then starts the circle animation and collects the device's progress flow into the status text.
 * onDestroyView clears the screen-on flag and stops the animation. headphoneModel is lateinit and
 * is read in onViewCreated, so it must be assigned before the view is created.
 */
package com.drareria.consumer.headphones

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CircleViewBinding as FirmwareUpgradeFragmentBinding
import app.headphones.CircleValueUpdater
import app.headphones.FirmwareUpgradeFragmentBase
import app.headphone.model.HeadphoneViewModel
import com.drareria.consumer.R
import com.drareria.consumer.headphones.view.CircleView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FirmwareUpgradeFragment: FirmwareUpgradeFragmentBase(){
    lateinit var headphoneModel: HeadphoneViewModel
    lateinit var binding: FirmwareUpgradeFragmentBinding
    private var circleAnimator: ValueAnimator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme was set by setStyle in onCreate, which runs before onCreateDialog.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // do nothing; disable back button during firmware dialog
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = layoutInflater.inflate(R.layout.firmware_upgrade_fragment, container, false)

        // Bind the required child views, remembering which one is missing
        var missingId = R.id.circleView
        // missingId always holds the id being looked up, so the exception names the first missing
        // view. If circleView and hp_update_graphic exist but hp_update_graphic_layout does not,
        // the chain stops with missingId at hp_update_graphic_layout.
        val circleView = rootView.findViewById<CircleView>(R.id.circleView)
        if (circleView != null) {
            missingId = R.id.hp_update_graphic
            val hpUpdateGraphic = rootView.findViewById<ImageView>(R.id.hp_update_graphic)
            if (hpUpdateGraphic != null) {
                missingId = R.id.hp_update_graphic_layout
                val hpUpdateGraphicLayout = rootView.findViewById<FrameLayout>(R.id.hp_update_graphic_layout)
                if (hpUpdateGraphicLayout != null) {
                    missingId = R.id.update_message
                    val updateMessage = rootView.findViewById<TextView>(R.id.update_message)
                    if (updateMessage != null) {
                        missingId = R.id.update_progress
                        val updateProgress = rootView.findViewById<TextView>(R.id.update_progress)
                        if (updateProgress != null) {
                            // Throws ClassCastException if the layout's root is not a
                            // RelativeLayout.
                            val root = rootView as RelativeLayout
                            binding = FirmwareUpgradeFragmentBinding(root, circleView, hpUpdateGraphic, hpUpdateGraphicLayout, updateMessage, updateProgress)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the id's
        // package:type/name form.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val circleView = binding.circleView
        // Values run linearly from 1 to 360 over 2.5 seconds and restart forever, each passed to
        // CircleValueUpdater for circleView.
        val circleAnimation = ValueAnimator.ofInt(1, 360)
        circleAnimation.interpolator = LinearInterpolator()
        circleAnimation.duration = 2500
        circleAnimation.repeatCount = ValueAnimator.INFINITE
        circleAnimation.addUpdateListener(CircleValueUpdater(circleView))
        circleAnimation.start()
        // Kept so onDestroyView can cancel it, since an infinite animator would otherwise keep
        // running.
        circleAnimator = circleAnimation

        // lifecycleScope follows the fragment, not its view, so collection lasts until the
        // fragment is destroyed. If device or progressState is null, nothing is collected and the
        // text never changes.
        lifecycleScope.launch {
            headphoneModel.device?.progressState?.collect {
                // With uploadProgress 42.5 this shows "Data transfer - 42.50%". Any other status
                // is shown as it is.
                if (it.status == "Data transfer") {
                    binding.updateProgress.text = "${it.status} - ${String.format("%.2f", it.uploadProgress)}%"
                }
                else {
                    binding.updateProgress.text = it.status
                }
            }
        }
    }

    override fun onDestroyView() {
        // The flag is on the activity's window, so it would outlive this dialog unless cleared
        // here.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        circleAnimator?.cancel()
        circleAnimator = null
        super.onDestroyView()
    }
}
