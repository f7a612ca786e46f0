/*
 * Shows the BLE devices found by a scan as tabbed pages, with one extra help page after the last
 * device. onResume starts a fresh scan and onPause stops it; both update the scanner's state flow.
 * onViewCreated collects that flow while the fragment is resumed and copies the discovered devices
 * into the pager adapter. Selecting a tab puts the device name, or the help title, into the
 * activity's toolbar through the listener cast in onAttach.
 */
package com.drareria.consumer.headphones

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.device.ble.IrisScannedDevice
import app.bluetooth.scan.BleScanner
import app.bluetooth.scan.ScanState
import com.drareria.consumer.R
import app.account.LoginView as ToolbarListener
import app.ui.binding.TabPagerBinding as HeadphonesSelectDeviceFragmentBinding
import app.headphones.DeviceListAdapter
import app.headphones.HiltSelectDeviceFragmentBase
import app.common.popup.AppUtils
import app.headphone.model.HeadphoneViewModel

class HeadphonesSelectDeviceFragment : HiltSelectDeviceFragmentBase() {
  private lateinit var binding: HeadphonesSelectDeviceFragmentBinding
  /**
   * The fragment owns this scanner. Its state flow holds the scanning flag and the discovered
   * devices, and the scanner itself is also passed as the scan callback.
   */
  private val viewModel = BleScanner()
  private lateinit var toolbarListener: ToolbarListener
  @JvmField var eventLogger: HeadphoneViewModel? = null

  /**
   * onViewCreated sets this adapter's viewPager2, which updateList reads, so the list can only be
   * updated after the view exists.
   */
  var adapter: DeviceListAdapter = DeviceListAdapter(this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = HeadphonesSelectDeviceFragmentBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onPause() {
    // Clearing the flag lets the next onResume start a new scan. stopScan is called only while the
    // Bluetooth adapter is enabled.
    if (viewModel.state.value.scanning) {
      viewModel.state.value = viewModel.state.value.copy(scanning = false)
      if (BluetoothAdapter.getDefaultAdapter().isEnabled)
        viewModel.scanner?.stopScan(viewModel)
    }
    super.onPause()
  }

  @SuppressLint("MissingPermission")
  override fun onResume() {
    super.onResume()
    // Refresh the scanner.
    if (!viewModel.state.value.scanning) {
      // Any running scan is stopped first. The state is then replaced by a fresh ScanState,
      // dropping devices from earlier scans, before scanning is marked true and started again.
      if (BluetoothAdapter.getDefaultAdapter().isEnabled)
        viewModel.scanner?.stopScan(viewModel)
      viewModel.state.value = ScanState()
      viewModel.state.value = viewModel.state.value.copy(scanning = true)
      if (BluetoothAdapter.getDefaultAdapter().isEnabled)
        viewModel.scanner?.startScan(
          AppUtils.createScanFilters(viewModel.serviceFilter),
          viewModel.scanSettings,
          viewModel
        )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    binding.run {
      adapter.viewPager2 = headphonesSelectionViewpager
      headphonesSelectionViewpager.adapter = adapter
      TabLayoutMediator(headphonesSelectionTablayout, headphonesSelectionViewpager, TabConfigurator(this, this@HeadphonesSelectDeviceFragment))
        .attach()
      headphonesSelectionTablayout.addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
          // With three devices, positions 0 to 2 show the device names and position 3 shows the
          // help title.
          override fun onTabSelected(tab: TabLayout.Tab?) {
            // The tab after the last device is the help page.
            if (tab?.position == adapter.devices.size)
              toolbarListener.showTitle(getString(R.string.help))
            else toolbarListener.showTitle(adapter.devices[tab?.position!!].name)
          }

          override fun onTabUnselected(tab: TabLayout.Tab?) {}

          override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
      )
    }

    // Collection is suspended whenever the fragment is not resumed, so list updates follow the
    // same window as the scan.
    lifecycleScope.launchWhenResumed {
      viewModel.state.collect { scanState ->
        updateList(scanState.discoveredDevices)
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The host activity must implement ToolbarListener, or this cast throws a ClassCastException.
    toolbarListener = activity as ToolbarListener
  }

  inner class TabConfigurator(
    private val binding: HeadphonesSelectDeviceFragmentBinding,
    private val fragment: HeadphonesSelectDeviceFragment
  ) : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * No tab text is set here. Each time a tab is configured, the tab strip is hidden while the
     * adapter has no devices (still taking its space) and shown otherwise.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
      binding.run {
        val tablayout = fragment.adapter.devices
        if (tablayout.isEmpty()) {
          binding.headphonesSelectionTablayout.visibility = View.INVISIBLE
        } else {
          binding.headphonesSelectionTablayout.visibility = View.VISIBLE
        }
      }
    }
  }

  private fun updateList(devices: List<IrisScannedDevice>) {
    // The whole list is replaced, so the current page is saved first and restored afterwards to
    // keep the same position selected.
    val index = adapter.viewPager2.currentItem
    adapter.devices.clear()
    adapter.devices.addAll(devices)
    adapter.notifyDataSetChanged()

    adapter.viewPager2.currentItem = index
    adapter.notifyDataSetChanged()

  }

}
