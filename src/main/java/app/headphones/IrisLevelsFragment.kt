/*
 * Shows two sliders in a bottom sheet that mirror and edit the headphone device's integration and
 * intensity levels. Device state flows from the view model's deviceStateFlow into the sliders. A
 * finished drag sends the slider's position, scaled to a fraction, back through the view model.
 * onCreateDialog configures the window and attaches the show listener that expands the sheet.
 * headphoneModel is lateinit, so it must be assigned before onViewCreated runs.
 */
package app.headphones

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import app.common.popup.AppUtils
import app.headphone.model.HeadphoneViewModel
import app.headphone.model.setHeadphonesIntegration
import app.headphone.model.setHeadphonesIntensity
import app.ui.binding.SeekBarPanelBinding as HeadphonesIrisLevelsFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drareria.consumer.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class IrisLevelsFragment : HiltBaseFragment(), SeekBar.OnSeekBarChangeListener {
    private lateinit var binding: HeadphonesIrisLevelsFragmentBinding
    lateinit var headphoneModel: HeadphoneViewModel

    /**
     * Runs once the dialog is visible, when the sheet behavior and window attributes exist, so it
     * can make the sheet hideable, set its peek height and state, and skip the collapsed state.
     */
    private class IrisLevelsShowListener internal constructor(private val dialog: BottomSheetDialog) :
        DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            this.dialog.getBehavior().setHideable(true)
            // Integer division halves the window height, so a height of 801 gives a peek of 400;
            // the !! throws if the window or its attributes are null.
            this.dialog.getBehavior().setPeekHeight(this.dialog.getWindow()?.getAttributes()?.height!! / 2)
            this.dialog.getBehavior().setState(3)
            this.dialog.getBehavior().skipCollapsed = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View? = layoutInflater.inflate(R.layout.headphones_iris_levels_fragment, container, false)
        val binding = HeadphonesIrisLevelsFragmentBinding.bind(rootView!!)
        this.binding = binding!!
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collector runs in the fragment's lifecycleScope, so it is cancelled when that scope
        // ends. If the device is null, nothing is collected and the sliders keep their layout
        // values.
        lifecycleScope.launch {
            headphoneModel.device?.deviceStateFlow
                ?.collect { state ->
                    AppUtils.setSeekBarProgress(binding.irisIntegrationSlider, state.integration)
                    AppUtils.setSeekBarProgress(binding.irisIntensitySlider, state.intensity)
                }
        }

        // One listener serves both sliders, and onStopTrackingTouch tells them apart by identity.
        // Because only the end of a drag acts, one value goes out per drag. Progress set from the
        // state flow does not echo back to the device.
        binding.irisIntegrationSlider.setOnSeekBarChangeListener(this)
        binding.irisIntensitySlider.setOnSeekBarChangeListener(this)

        binding.irisLevelsClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Progress 30 on a max of 100 sends 0.3; a max of 0 would give NaN or Infinity.
        val seekBarValue: Float = seekBar.progress.toFloat() / seekBar.max
        if (seekBar == binding.irisIntegrationSlider) {
            headphoneModel.setHeadphonesIntegration(seekBarValue)
        } else if (seekBar == binding.irisIntensitySlider) {
            headphoneModel.setHeadphonesIntensity(seekBarValue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetMenu
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws unless the base class creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(
            IrisLevelsShowListener(dialog)
        )

        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                attributes.windowAnimations = R.style.PlayerWindowAnimation
            }
            // A dim amount of 0.1 only slightly darkens the screen behind the sheet.
            window.setDimAmount(0.1f)
            window.setClipToOutline(true)
        }

        return dialog
    }
}
