/*
 * Hosts a nested navigation graph for the headphone screens and keeps it in step with the view
 * model's connection state. Once the fragment is started, each emitted state maps to one
 * destination, and the controller navigates there only when it is not already showing it. Back
 * presses stay inside the nested graph. The back press walks up that graph and is swallowed on the
 * headphones destination itself. When the activity is MainActivity, a destination listener is also
 * attached to the nested controller.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import app.account.DestinationChangedListener
import app.account.InitialisationCoroutine
import app.headphone.model.ConnectedState
import app.headphone.model.ErrorState
import app.headphone.model.HeadphoneViewModel
import app.headphone.model.LoadingState
import app.headphone.model.NoneState
import app.headphone.model.PairingState
import app.headphone.model.UnknownState
import app.headphones.HostFragmentBase
import com.drareria.consumer.MainActivity
import com.drareria.consumer.R
import app.ui.binding.ScrollFragmentBinding as HeadphonesHostFragmentBinding

class HeadphonesHostFragment : HostFragmentBase() {
    lateinit var headphoneModel: HeadphoneViewModel
    private lateinit var binding: HeadphonesHostFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. It reads
        // binding only when a back press occurs, after onCreateView has assigned it.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is always enabled, so on the headphones destination the press is
                // consumed and nothing happens; it never reaches the activity.
                override fun handleOnBackPressed() {
                    Navigation.findNavController(binding.headphonesNavigationHost).apply {
                        // Go back to the previous screen unless already on the headphones screen
                        if (this.currentDestination?.id != R.id.headphones) {
                            navigateUp()
                        }
                    }
                }
            })
        binding = HeadphonesHostFragmentBinding.inflate(layoutInflater, container, false)
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // launchWhenStarted suspends this block while the fragment is below STARTED, so state
        // changes are applied only while the screen is visible.
        lifecycleScope.launchWhenStarted {
            // The main screen's destination listener hears the headphones screens too.
            (activity as? MainActivity)?.let { Navigation.findNavController(binding.headphonesNavigationHost)
                .addOnDestinationChangedListener(DestinationChangedListener(InitialisationCoroutine(it, null))) }
            // headphoneModel must be assigned before the fragment starts, since collection begins
            // here.
            headphoneModel.connectionState.collect {
                val navController = Navigation.findNavController(binding.headphonesNavigationHost)
                // Example: ConnectedState maps to R.id.headphones, and LoadingState maps to
                // R.id.headphonesWaiting.
                val id = when (it) {
                    PairingState.INSTANCE -> R.id.headphonesIdle
                    NoneState.INSTANCE -> R.id.headphonesBluetoothDisabled
                    ConnectedState.INSTANCE -> R.id.headphones
                    UnknownState.INSTANCE -> R.id.headphonesScan
                    LoadingState.INSTANCE -> R.id.headphonesWaiting
                    ErrorState.INSTANCE -> R.id.firmwareUpgrade
                    // the six states above are the only instances of HeadphoneState
                    else -> throw IllegalStateException("Unknown headphone state $it")
                }
                val current = navController.currentDestination?.id
                // Navigating only on change stops repeated emissions from stacking copies. Two
                // LoadingState values in a row while headphonesWaiting is shown cause one
                // navigate. A null current destination always navigates.
                if (current == null || id != current) {
                    navController.navigate(id)
                }
            }
        }
    }
}
