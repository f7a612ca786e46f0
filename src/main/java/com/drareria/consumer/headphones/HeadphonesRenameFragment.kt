/*
 * Lets the user rename the connected headphones and shows the name the device reports through its
 * state flow. Continue compares the field with that last reported name. If it differs, rename
 * packets are sent and navigation waits for the next device-state emission. If it is the same, the
 * screen moves on at once. Moving on opens the tutorial when prefs ask for it and otherwise
 * navigates up. The toolbar mode is chosen on attach from the same pref.
 */
package com.drareria.consumer.headphones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.common.popup.AppUtils
import app.device.sendPackets
import app.headphone.model.HeadphoneViewModel
import app.headphones.HiltRenameFragmentBase
import app.iris.packet.Packet
import app.iris.param.StringParam
import com.drareria.consumer.R
import app.account.LoginView as ToolbarListener
import app.ui.binding.InputFormBinding as HeadphonesRenameFragmentBinding
import kotlinx.coroutines.launch

class HeadphonesRenameFragment : HiltRenameFragmentBase() {
    lateinit var headphoneModel: HeadphoneViewModel
    private lateinit var binding: HeadphonesRenameFragmentBinding
    private lateinit var toolbarListener: ToolbarListener
    /**
     * Holds the name last reported by the device. It starts empty, so before the first emission
     * any non-empty text counts as a change.
     */
    private var lastSavedName = ""

    companion object {
        private const val defaultIndex: Int = 0
    }

    /**
     * Hides the soft keyboard for the given view when run. onResume posts it with a delay.
     */
    class HideKeyboardTask(private val view: View) : Runnable {
        override fun run() {
            view?.let { AppUtils.hideSoftInput(it) }
        }

    }

    /**
     * Set when rename packets are sent. The next deviceStateFlow emission clears it and triggers
     * navigateNext exactly once.
     */
    private var pendingNavigation = false
    private fun navigateNext() {
        AppUtils.hideKeyboard(binding.deviceName)
        if (headphoneModel.prefs.shouldShowTutorial()) {
            val navigation = NavHostFragment.findNavController(this)
            navigation.navigate(R.id.action_headphone_rename_to_headphone_tutorial)
        } else {
            val navController = NavHostFragment.findNavController(this@HeadphonesRenameFragment)
            navController.navigateUp()
        }
    }

    /**
     * headphoneModel must already be assigned here because its prefs are read. The activity must
     * implement LoginView (used as ToolbarListener), or the cast throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        toolbarListener = activity as ToolbarListener
        if (headphoneModel.prefs.shouldShowTutorial()) {
            toolbarListener.showSignUp()
        } else {
            toolbarListener.resetView()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment

        binding = HeadphonesRenameFragmentBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        val focus = requireActivity().currentFocus
        if (focus is EditText) {
            // The hide is posted onto the focused field's queue and runs 100 ms later, after the
            // resume has settled.
            focus.postDelayed(HideKeyboardTask(focus), 100)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // If device is null, nothing is collected and a pending rename never navigates. Each
            // emission overwrites the field with the device's name.
            headphoneModel.device?.deviceStateFlow?.collect {
                lastSavedName = it.name
                binding.deviceName.setText(lastSavedName)
                // Any emission after the send triggers navigation, not only one carrying the new
                // name.
                if (pendingNavigation) {
                    pendingNavigation = false
                    toolbarListener.showTitle(it.name)
                    navigateNext()
                }
            }
        }
        binding.deviceName.requestFocus()
        binding.continueButton.setOnClickListener {
            // Example: if the device last reported "A" and the field still reads "A", nothing is
            // sent and navigateNext runs immediately.
            if (binding.deviceName.text.toString() != lastSavedName) {
                pendingNavigation = true
                val newName = binding.deviceName.text.toString()
                val params = StringParam(newName)
                // Two packets with the same command are built, differing in length. Only the first
                // carries the new name as payload.
                val header = Packet()
                header.command = 0x15
                header.length = 260
                header.payload = params
                val err = Packet()
                err.command = 0x15
                err.length = 388
                err.payload = null

                // Both packets go out in one call, in list order. Navigation is deferred to the
                // state-flow collector.
                sendPackets(headphoneModel, listOf(header, err))
                AppUtils.hideKeyboard(binding.deviceName)


            } else {
                navigateNext()
            }
        }

    }
}
