/*
 * Shows a settings screen for connected headphones and keeps it in step with two flows from the
 * injected HeadphoneViewModel. onAttach takes the host activity as the toolbar listener, and
 * onCreateView inflates the binding. onViewCreated then starts one coroutine per flow, labels the
 * static rows and wires the click listeners. Device state fills the name, switches, serial,
 * firmware and standby text, while firmware state shows or hides the upgrade banner. Both banner
 * buttons route through ClickListener to showFwUpdateDialog, which shows one shared bottom sheet.
 */
package com.drareria.consumer.headphones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account.MainViewModel
import com.drareria.consumer.R
import app.account.LoginView as ToolbarListener
import app.ui.binding.SettingsBinding as HeadphonesSettingsFragmentBinding
import app.headphones.HiltSettingsFragmentBase
import app.headphones.RowClickListener
import app.headphones.UpdateBottomSheetFragment
import app.firmware.FirmwareState
import app.headphone.model.HeadphoneViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HeadphonesSettingsFragment : HiltSettingsFragmentBase() {
    /**
     * Set in onCreateView, so nothing may read it before that call.
     */
    private lateinit var binding: HeadphonesSettingsFragmentBinding
    /**
     * Set in onAttach, which runs before onViewCreated uses it to set the title.
     */
    private lateinit var toolbarListener: ToolbarListener
    /**
     * Created in onViewCreated before the banner buttons get their listeners, so a click always
     * finds it set.
     */
    private lateinit var fwUpdateBottomSheetDialogFragment: UpdateBottomSheetFragment

    @Inject
    lateinit var headphoneModel: HeadphoneViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = HeadphonesSettingsFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarListener.showTitle(getString(R.string.settings))
        // Each flow gets its own coroutine because collect suspends until its flow ends, so a
        // second collect in the same coroutine would not start while the first flow is still
        // running. If device or its flow is null, nothing is collected and the rows keep their
        // layout values.
        lifecycleScope.launch {
            headphoneModel.device?.deviceStateFlow?.collect { state ->
                binding.hpSettingsName.hpSettingsItemValue.text = state.name
                binding.hpSettingsVoicePrompts.switchHpToggleStatus.isChecked = state.voicePromptEnabled
                binding.hpSettingsIrisLighting.switchHpToggleStatus.isChecked = state.ledEnabled
                binding.hpSerialNumber.text = state.serial
                binding.hpFirmwareVersion.text = state.dspFirmware + state.qccFirmware
                // standby is given in seconds and shown as minutes, or as one hour
                val value = state.standby
                var timeStr: String
                timeStr = if (value == 0) {
                    getString(R.string.never)
                } else {
                    val hours = value / 60
                    when {
                        hours == 60 -> getString(R.string.hour, 1)
                        hours < 60 -> getString(R.string.minutes, hours)
                        else -> if (value >= 60) {
                            hours.toString()
                        } else {
                            value.toString()
                        }
                    }
                }
                binding.hpSettingsStandbyTime.hpSettingsItemValue.text = timeStr
            }
        }
        lifecycleScope.launch {
            headphoneModel.fwManager.state.collect { state ->
                state.toString()
                // Only the ready-to-apply state shows the banner; every other state hides it with
                // GONE, so it takes no space in the layout.
                val upgradeVisibility = if (state is FirmwareState.FirmwareUpgradeReadyToApply) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.upgradeBanner.root.visibility = upgradeVisibility
            }
        }
        fwUpdateBottomSheetDialogFragment = UpdateBottomSheetFragment()
        // Indices 0 and 1 both lead to the same update sheet in ClickListener.
        binding.upgradeBanner.firmwareWhatsNewButton.setOnClickListener(ClickListener(0, this))
        binding.upgradeBanner.firmwareUpdateButton.setOnClickListener(ClickListener(1, this))
        binding.appVersion.text = "2.0.5 (42)"
        binding.hpSettingsName.icon.setImageResource(R.drawable.ic_headphones)
        binding.hpSettingsName.hpSettingsItemName.text = getString(R.string.name)
        binding.hpSettingsConnections.icon.setImageResource(R.drawable.ic_bluetooth)
        binding.hpSettingsConnections.hpSettingsItemName.text = getString(R.string.connections)
        binding.hpSettingsVoicePrompts.icon.setImageResource(R.drawable.ic_voice_prompts)
        binding.hpSettingsVoicePrompts.hpSettingsItemName.text = getString(R.string.voice_prompts)
        binding.hpSettingsStandbyTime.icon.setImageResource(R.drawable.ic_standby_time)
        binding.hpSettingsStandbyTime.hpSettingsItemName.text = getString(R.string.standby_time)
        binding.hpSettingsUserManual.icon.setImageResource(R.drawable.ic_learn)
        binding.hpSettingsUserManual.hpSettingsItemName.text = getString(R.string.user_manual)
        binding.hpSettingsIrisLighting.icon.setImageResource(R.drawable.ic_light_bulb)
        binding.hpSettingsIrisLighting.hpSettingsItemName.text = resources.getText(R.string.iris_lighting)
        // Each row gets its own index from 0 to 6 along with this fragment. The voice prompt and
        // lighting listeners sit on their switches, not on the whole row.
        binding.hpSettingsName.root.setOnClickListener(RowClickListener(0, this))
        binding.hpSettingsConnections.root.setOnClickListener(RowClickListener(1, this))
        binding.hpSettingsVoicePrompts.switchHpToggleStatus.setOnClickListener(RowClickListener(2, this))
        binding.hpSettingsStandbyTime.root.setOnClickListener(RowClickListener(3, this))
        binding.hpSettingsIrisLighting.switchHpToggleStatus.setOnClickListener(RowClickListener(4, this))
        binding.hpSettingsUserManual.root.setOnClickListener(RowClickListener(5, this))
        binding.btnDisconnect.setOnClickListener(RowClickListener(6, this))
    }

    private fun showFwUpdateDialog() {
        // The isAdded check keeps a second tap from adding the same fragment instance again while
        // it is showing. showNow commits at once, so isAdded is already true when it returns.
        if (!fwUpdateBottomSheetDialogFragment.isAdded) {
            fwUpdateBottomSheetDialogFragment.showNow(parentFragmentManager, fwUpdateBottomSheetDialogFragment.tag)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity implements the imported
        // LoginView type, so this fragment needs such an activity.
        toolbarListener = activity as ToolbarListener
        toolbarListener.resetView()
    }

    // Click handler shared by both upgrade banner buttons
    private class ClickListener(
        private val index: Int,
        private val fragment: Any
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The fragment is held as Any and cast back here, so it must be a
            // HeadphonesSettingsFragment for index 0 or 1; any other index throws.
            when (index) {
                0, 1 -> (fragment as HeadphonesSettingsFragment).showFwUpdateDialog()
                else -> throw NullPointerException()
            }
        }
    }
}
