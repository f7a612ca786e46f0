/*
 * Shows a firmware upgrade's release notes and lets the user start applying it. onViewCreated
 * collects the firmware manager's state flow: when an upgrade is available it shows the notes,
 * starts the download and hides the action button; when the upgrade is ready to apply it shows the
 * button. The action button and close icon both dismiss the grandparent bottom sheet.
 * headphoneModel is lateinit and must be assigned before onViewCreated runs.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.account.UserSession
import app.common.popup.AppUtils
import app.firmware.FirmwareState
import app.headphone.model.HeadphoneViewModel
import app.network.touch.TouchAreaExpander
import app.ui.binding.ItemRowBinding
import app.headphones.UpdateBottomSheetFragment as FwUpdateBottomSheetDialogFragment
import app.headphones.WhatsNewFragmentBase
import com.drareria.consumer.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FirmwareUpgradeWhatsNewFragment : WhatsNewFragmentBase() {

    private lateinit var binding: ItemRowBinding

    lateinit var headphoneModel: HeadphoneViewModel


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemRowBinding.bind(layoutInflater.inflate(R.layout.firmware_upgrade_whats_new_fragment, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Each emitted state re-renders the view; states other than the two handled ones leave
            // it as it is.
            headphoneModel.fwManager.state.collect { value ->
                value.toString()
                when (value) {
                    is FirmwareState.FirmwareUpgradeAvailable -> {
                        binding.title.text =
                            value.firmware.releaseNotes.replace("\\n", "\n")
                        // userId must be non-null here, since !! throws a NullPointerException
                        // otherwise.
                        headphoneModel.fwManager.downloadFirmware(
                            UserSession.userId!!,
                            value.firmware
                        )
                        // Hidden rather than gone, so the layout keeps its space while the
                        // download runs.
                        binding.actionButton.visibility = View.INVISIBLE
                    }
                    is FirmwareState.FirmwareUpgradeReadyToApply -> {
                        binding.actionButton.visibility = View.VISIBLE
                        binding.title.text =
                            value.firmware.releaseNotes.replace("\\n", "\n")
                    }
                    else -> {
                    }
                }
            }
        }
        // The cast assumes the grandparent fragment is the update bottom sheet; any other parent
        // throws. The sheet is dismissed before the update is requested.
        binding.actionButton.setOnClickListener {
            (this.parentFragment?.parentFragment as FwUpdateBottomSheetDialogFragment).dismissSheet()
            headphoneModel.requestFirmwareUpdate()

        }
        // Expand the close button's touch area
        view.rootView.let { frameLayout ->
            frameLayout.post(
                TouchAreaExpander(
                    binding.icon,
                    AppUtils.dpToPx(20),
                    frameLayout
                )
            )
        }

        // The close icon only dismisses the sheet and requests no update.
        binding.icon.setOnClickListener {
            (this.parentFragment?.parentFragment as FwUpdateBottomSheetDialogFragment).dismissSheet()
        }
    }
}
