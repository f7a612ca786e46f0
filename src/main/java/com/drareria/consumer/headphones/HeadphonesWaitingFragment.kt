/*
 * Shows a waiting screen for the current headphones. It builds its view from a binding, fills a
 * message with the device name, picks an image from the device variant, wires a button that
 * disconnects, and hides a button in the host's toolbar. `headphoneModel` must already be set when
 * `onCreateView` runs.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.device.ble.DeviceVariant
import app.headphone.model.HeadphoneViewModel
import app.account.LoginView as ToolbarListener
import app.ui.binding.HeadphonesWaitingFragmentBinding
import app.headphones.HiltWaitingFragmentBase
import app.common.popup.AppUtils
import com.drareria.consumer.R

class HeadphonesWaitingFragment : HiltWaitingFragmentBase() {
    lateinit var binding: HeadphonesWaitingFragmentBinding
    /**
     * Reading this `lateinit` before it is assigned throws `UninitializedPropertyAccessException`,
     * and `onCreateView` reads it at once.
     */
    lateinit var headphoneModel: HeadphoneViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HeadphonesWaitingFragmentBinding.bind(
            layoutInflater.inflate(R.layout.headphones_waiting_fragment, null, false)
        )

        // Falls back to "headphones" when there is no device or it has no name.
        val deviceName = headphoneModel.device?.deviceName?:"headphones"
        binding.irisWaitingMessage.text = getString(R.string.waiting_msg, deviceName)
        binding.switchHeadphones.setOnClickListener{headphoneModel.disconnect()}
        // With no device or no callback value, the image is chosen for `DeviceVariant.UNKNOWN`.
        val deviceVariant = headphoneModel.device?.callback?:DeviceVariant.UNKNOWN
        AppUtils.setHeadphoneImage(binding.headphoneModel, deviceVariant)
        // `as?` yields null for a host that is not a `ToolbarListener`, so hiding the button is
        // skipped.
        val activity: ToolbarListener? = activity as? ToolbarListener
        val imageButton: ImageButton?= activity?.getImageButton()
        imageButton?.setVisibility(View.INVISIBLE)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
