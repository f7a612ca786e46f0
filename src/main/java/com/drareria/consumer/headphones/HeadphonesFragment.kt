/*
 * Shows the main screen for the connected headphones. onCreateView builds MainScreenBinding by
 * hand from the inflated layout. onResume then starts two coroutines: one collects the device
 * state flow into the title, battery, connection count and tour prompt, and one collects the
 * firmware state flow into the upgrade banner. onResume also wires the buttons to navigation and
 * dialogs. headphoneModel is read in onResume without a check, so it must be assigned before then,
 * and binding must exist because onResume writes to it.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.device.ble.DeviceVariant
import app.device.ble.Response
import app.firmware.FirmwareState
import app.headphone.model.HeadphoneViewModel
import app.account.LoginView
import app.account.UserSession
import app.ui.binding.EmptyViewBinding
import app.ui.binding.FirmwareUpgradeBinding
import app.ui.binding.MainScreenBinding
import app.headphones.HeadphoneSettingsClickListener
import app.headphones.HeadphonesFragmentBase
import app.headphones.IrisLevelsFragment
import app.headphones.NoOpClickListener
import app.headphones.OnboardingTooltip
import app.headphones.ShowIrisLevelsAction
import app.headphones.SkipTourAction4
import app.headphones.UpdateBottomSheetFragment
import app.headphones.WaveBarsHolder
import app.common.popup.AppUtils
import com.drareria.consumer.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.HashMap

class HeadphonesFragment : HeadphonesFragmentBase() {
    companion object {
        /**
         * Puts back the default play, levels, connections and toolbar settings icons, and stores
         * show_headphones_tour as false so later device emissions in onResume no longer offer the
         * tour. It also clears tourShowing. Call it only after onResume, because it reads the
         * lateinit binding and toolbarListener.
         */
        @JvmStatic
        fun resetIconsAndTour(fragment: HeadphonesFragment) {
            val binding = fragment.binding
            binding.playButton.setImageResource(R.drawable.learn_icon)
            binding.nextButton.setImageResource(R.drawable.levels_icon)
            binding.headphoneConnectionsButton.setImageResource(R.drawable.bluetooth_icon)

            val toolbarListener = fragment.toolbarListener
            val toolbarImageButton: ImageButton = toolbarListener.getImageButton()
            toolbarImageButton.setImageResource(R.drawable.settings_icon)

            val tutorialPref = fragment.headphoneModel.prefs.sharedPreferences
            tutorialPref.edit().putBoolean("show_headphones_tour", false).apply()
            fragment.tourShowing = false

        }
    }

    lateinit var headphoneModel: HeadphoneViewModel
    lateinit var toolbarListener: LoginView

    // Cache for findViewByIdCached lookups, cleared in onDestroyView
    private var viewCache: HashMap<Int, View?>? = null

    lateinit var binding: MainScreenBinding

    private lateinit var waveAnimator: WaveBarsHolder
    /**
     * Set once the tour tooltip has been offered, so that later device emissions do not open it
     * again. Only resetIconsAndTour sets it back to false.
     */
    private var tourShowing = false
    /**
     * Kept so that each onResume can cancel the previous collector before launching a new one.
     * Without this, every resume would add another collector updating the same views.
     */
    private var deviceStateJob: Job? = null
    private var firmwareStateJob: Job? = null

    /**
     * The map is created on first use. A cached null counts as a miss and is looked up again, so a
     * view that is absent at first can still be found later. Before onCreateView returns a view,
     * the method returns null and stores nothing.
     */
    fun findViewByIdCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById(id)
            cache[id] = found
        }
        return found
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the parameter, and with
        // attachToRoot false, because the fragment manager attaches the returned root.
        val rootView = layoutInflater.inflate(R.layout.headphones_fragment, container, false)

        // Looks up a view the layout must contain, failing with the missing view's resource name
        fun <T : View> View.requiredView(id: Int): T =
            findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The arguments are positional and must follow the constructor's order. Any missing id
        // throws at once with its resource name, rather than failing later on first use.
        binding = MainScreenBinding(
            rootView as ConstraintLayout,
            rootView.requiredView(R.id.connecting_status),
            rootView.requiredView(R.id.headphone_battery_charging),
            rootView.requiredView(R.id.headphone_battery_level_progress),
            rootView.requiredView(R.id.headphone_battery_level_text),
            rootView.requiredView(R.id.headphone_connections),
            rootView.requiredView(R.id.headphone_connections_button),
            rootView.requiredView(R.id.headphone_connections_count),
            rootView.requiredView(R.id.headphone_controls),
            rootView.requiredView(R.id.headphone_guide),
            rootView.requiredView(R.id.headphone_iris_levels),
            rootView.requiredView(R.id.headphone_model),
            rootView.requiredView(R.id.headphone_shadow),
            rootView.requiredView<View>(R.id.include).let { includeRootView ->
                EmptyViewBinding(
                    includeRootView as FrameLayout,
                    includeRootView.requiredView(R.id.waveAnim1),
                    includeRootView.requiredView(R.id.waveAnim2),
                    includeRootView.requiredView(R.id.waveAnim3)
                )
            },
            FirmwareUpgradeBinding.bind(rootView.requiredView(R.id.upgrade_banner))
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops findViewByIdCached from returning views of the destroyed
        // hierarchy once the view is created again.
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()

        // The host activity must implement LoginView, or this cast throws. The showLoading here
        // pairs with hideProgress at the end of onResume.
        toolbarListener = activity as LoginView
        toolbarListener.showLoading()

        // Falls back to DeviceVariant.UNKNOWN when there is no device or its callback is null, so
        // an artwork image is always chosen.
        val state = headphoneModel.device?.callback ?: DeviceVariant.UNKNOWN
        AppUtils.setModelImage(binding.artwork, state)

        // Wave bars animator for the first two wave images of the iris levels box background
        waveAnimator = WaveBarsHolder(
            listOf<ImageView>(
                findViewByIdCached(R.id.waveAnim1) as ImageView,
                findViewByIdCached(R.id.waveAnim2) as ImageView
            )
        )

        // Device connection state updates --------------------------------------------------------------------------------
        deviceStateJob?.cancel()
        // lifecycleScope lasts until the fragment is destroyed, not paused. The collector
        // therefore keeps running after onPause until the next onResume cancels it.
        deviceStateJob = lifecycleScope.launch {
            // When device or its flow is null, collect is never reached and the coroutine ends
            // straight away with no UI updates.
            headphoneModel.device?.deviceStateFlow?.collect { device ->
                toolbarListener.showTitle(device.name)
                if (device.available) {
                    // Requires a signed-in session: the token must be non-null whenever a device
                    // reports that it is available.
                    val token = UserSession.token!!
                    val deviceState = headphoneModel.device?.deviceStateFlow?.value
                    if (deviceState != null) {
                        // Runs in the view model's scope, so the firmware path work is tied to the
                        // view model and not to this fragment's lifecycle.
                        headphoneModel.viewModelScope.launch {
                            headphoneModel.fwManager.downloadUploadFirmwarePath(token, deviceState)
                        }
                    }

                    // A pending rename takes priority. When one is pending, the tour is not
                    // considered on this emission.
                    if (headphoneModel.prefs.hasPendingRename()) {
                        val nav = findNavController()
                        // Navigates only from the headphones destination, so repeated emissions do
                        // not push the rename screen again once it is showing.
                        if (nav.currentDestination?.id == R.id.headphones) {
                            nav.navigate(
                                R.id.action_headphones_to_headphones_rename_fragment,
                                null,
                                null,
                                null
                            )
                        }
                    }
                    else {
                        val showTour = headphoneModel.prefs.sharedPreferences
                            .getBoolean("show_headphones_tour", true)
                        if (showTour) {
                            // Keep a hint that maybe the user wants to see the tour, but don't
                            // open the tour popup repeatedly for every device connection
                            if (!tourShowing) {
                                binding.playButton.setImageResource(R.drawable.learn_icon_info)

                                OnboardingTooltip(
                                    requireContext(),
                                    100,
                                    true,
                                    binding.playButton,
                                    SkipTourAction4(this@HeadphonesFragment) as () -> Unit,
                                    ShowIrisLevelsAction(this@HeadphonesFragment) as () -> Unit
                                ).show()
                            }
                            // Set on every emission while the tour preference is true, not only
                            // when the tooltip was just shown.
                            tourShowing = true
                        }
                    }
                }

                val battery = binding
                battery.icon.visibility = if (device.charging) View.VISIBLE else View.GONE
                battery.title.text = AppUtils.batteryPercent(device).toString() + " %"

                val perc = AppUtils.batteryPercent(device)
                // Levels below 20 go to the secondary bar and the main bar is emptied. For
                // example, 15 gives progress 0 and secondaryProgress 15, while 45 gives progress
                // 45 and secondaryProgress 0.
                battery.progress.progress = if (perc < 20) 0 else perc
                battery.progress.secondaryProgress = if (perc < 20) perc else 0

                val connections = battery
                // Counts only the known devices that are connected. For example, 3 known with 2
                // connected shows "2", and 0 connected hides the count.
                val connected = device.knownDevices.filter { it.connected }.size

                if (connected > 0) {
                    connections.subtitle.text = connected.toString()
                    connections.subtitle.visibility = View.VISIBLE
                } else {
                    connections.subtitle.visibility = View.GONE
                }
            }
        }

        // Handle firmware updates state flow
        firmwareStateJob?.cancel()
        firmwareStateJob = lifecycleScope.launch {
            headphoneModel.fwManager.state.collect { state ->
                val hello = (state is FirmwareState.FirmwareUpgradeReadyToApply)
                val visibility = if (hello) View.VISIBLE else View.GONE

                if (state is FirmwareState.FirmwareUpgradeAvailable) {
                    // Each emission of UpgradeAvailable starts a download with the session token,
                    // which must be non-null here.
                    headphoneModel.fwManager.downloadFirmware(UserSession.token!!, state.firmware)
                }

                binding.upgradeBinding.root.visibility = visibility
            }
        }

        // One sheet instance is created per onResume. Checking isAdded on it stops a second tap
        // from showing it twice.
        val fwUpdateBottomSheetDialogFragment = UpdateBottomSheetFragment()

        binding.upgradeBinding.firmwareWhatsNewButton.setOnClickListener {
            if( ! fwUpdateBottomSheetDialogFragment.isAdded)
                fwUpdateBottomSheetDialogFragment.show(parentFragmentManager, fwUpdateBottomSheetDialogFragment.tag)
        }

        binding.upgradeBinding.firmwareUpdateButton.setOnClickListener {
            // The banner's update button hands the firmware update request to the view model.
            headphoneModel.requestFirmwareUpdate()
        }
        binding.playButton.setOnClickListener {
            findNavController().navigate(R.id.action_headphoneDeviceConnectedFragment_to_userManualListFragment)
        }

        binding.nextButton.setOnClickListener {
            val levelsFragment = IrisLevelsFragment()
            if (! levelsFragment.isAdded) {
                levelsFragment.show(this.parentFragmentManager, levelsFragment.tag)
            }
        }
        binding.container.setOnClickListener {
            findNavController().navigate(R.id.action_headphoneDeviceConnectedFragment_to_hpConnectionsFragment)
        }

        val isBtEnabled = Response.Cancelled.INSTANCE
        if (isBtEnabled == Response.Cancelled.INSTANCE) {
            binding.panel.visibility = View.VISIBLE
            toolbarListener.getImageButton().visibility = View.VISIBLE
            // The toolbar's shared image button is made visible and given a settings listener
            // bound to this fragment.
            toolbarListener.getImageButton().setOnClickListener(
                HeadphoneSettingsClickListener(
                    this
                )
            )
        } else {
            binding.panel.visibility = View.INVISIBLE
            toolbarListener.getImageButton().visibility = View.INVISIBLE
            toolbarListener.getImageButton().setOnClickListener(NoOpClickListener.INSTANCE)
        }

        // Ends the loading state started by showLoading at the top of onResume, once all handlers
        // and collectors are set up.
        toolbarListener.hideProgress()
    }
}
