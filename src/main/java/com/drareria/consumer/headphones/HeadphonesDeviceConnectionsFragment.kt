/*
 * Shows the headphone's known devices in two lists, connected devices and history devices, and
 * keeps both filled from the device's state flow. The two mutable lists are the backing data of
 * the two adapters, so each state emission clears and refills them in place and then tells both
 * adapters to redraw. Tapping a row calls connectDevice, which queues a connect or disconnect
 * packet followed by a pairing packet, raises the shared progress flag and starts a status timer.
 * The next state emission clears the connecting flag and the progress flag. Swiping a history row
 * queues a forget packet carrying the device's uuid, followed by a pairing packet.
 */
package com.drareria.consumer.headphones

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import buffer.BytePacketBuilder
import com.iris.headphone.actions.HeadphoneActions
import app.account.MainViewModel
import com.drareria.consumer.R
import app.account.LoginView as ToolbarListener
import app.ui.binding.RecyclerListBinding as HeadphonesDeviceConnectionsFragmentBinding
import app.headphones.ConnectionStatusTimer
import app.headphones.DeviceConnectionsFragmentBase
import app.headphones.HeadphoneConnectionsAdapter as HpConnectionsAdapter
import app.headphones.SwipeDeleteCallback
import app.common.popup.AppUtils
import app.headphone.model.HeadphoneViewModel
import app.iris.packet.Packet
import app.iris.param.BytesParam
import app.iris.param.KnownDevice
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HeadphonesDeviceConnectionsFragment : DeviceConnectionsFragmentBase() {
    private lateinit var binding: HeadphonesDeviceConnectionsFragmentBinding
    private lateinit var toolbarListener: ToolbarListener
    lateinit var headphoneModel: HeadphoneViewModel
    lateinit var mainViewModel: MainViewModel
    /**
     * The adapter holds this list object itself, so it must be cleared and refilled in place
     * rather than reassigned.
     */
    private val connectedDevices = mutableListOf<KnownDevice>()
    private val historyDevices = mutableListOf<KnownDevice>()
    /**
     * Set true by connectDevice and set false again on every state emission.
     */
    @JvmField var connecting = false
    private var countdownTimer: CountDownTimer? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The model is scoped to the activity, so the showProgress flag set here is the one the
        // activity sees.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        val view = layoutInflater.inflate(
            R.layout.headphones_device_connections_fragment,
            container,
            false
        )

        val bindingResult = HeadphonesDeviceConnectionsFragmentBinding.bind(view)

        binding = bindingResult
        return bindingResult.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement the listener.
        toolbarListener = activity as ToolbarListener
        toolbarListener.resetView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarListener.showTitle("${getString(R.string.connections)}")

        lifecycleScope.launch {
            // If device or deviceStateFlow is null, nothing is collected and the lists stay empty.
            headphoneModel.device?.deviceStateFlow?.collect { irisState ->

                val knownDevices = irisState.knownDevices
                // Any state emission ends a pending connect, whether or not the device it targeted
                // changed.
                connecting = false
                mainViewModel.showProgress.value = false

                // Example: A is connected and B and C are not. Current becomes [A] and history
                // becomes [B, C]. Both headers are shown and the max-connections message stays
                // hidden.
                connectedDevices.clear()
                connectedDevices.addAll(
                    knownDevices.filter { it.connected }
                )
                historyDevices.clear()
                historyDevices.addAll(
                    knownDevices.filter { !it.connected })
                AppUtils.setVisible(binding.headerCurrent, connectedDevices.isNotEmpty())
                AppUtils.setVisible(binding.headerHistory, historyDevices.isNotEmpty())
                // The message is shown only when two or more devices are connected at once.
                AppUtils.setVisible(
                    binding.maxConnectionsMessage,
                    if (connectedDevices.size > 1) true else false
                )
                // A full refresh is used because both lists were replaced wholesale, not edited
                // item by item.
                binding.currentConnectionsList.adapter?.notifyDataSetChanged()
                binding.historyConnectionsList.adapter?.notifyDataSetChanged()

            }
        }


        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two lists.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.currentConnectionsList.layoutManager = layoutManager
        val layoutManager2 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.historyConnectionsList.layoutManager = layoutManager2

        // A tap on a connected row passes toConnect false, and this list's remove callback does
        // nothing.
        binding.currentConnectionsList.adapter =
            HpConnectionsAdapter(connectedDevices, true, { view, device ->
                connectDevice(this@HeadphonesDeviceConnectionsFragment, view, device, false)
            }, {
            }
            )
        // A tap on a history row passes toConnect true.
        binding.historyConnectionsList.adapter =
            HpConnectionsAdapter(historyDevices, false, { view, device ->
                connectDevice(this@HeadphonesDeviceConnectionsFragment, view, device, true)
            }, {
                // The remove packet carries the device uuid as its payload. It is passed ahead of
                // the payload-free pairing packet, in that order.
                val remove = BytesParam(it.uuid)
                val packet = Packet().apply {
                    this.command = 0x15
                    this.length = 0x203
                    this.payload = remove
                }
                val enablePairing = Packet().apply {
                    this.command = 0x15
                    this.length = 0x201
                    this.payload = null
                }
                HeadphoneActions.forgetKnownDevice(
                    headphoneModel,
                    listOf(packet, enablePairing)
                )


            }
            )

        // Swipe handling is attached only to the history list, so only history devices can be
        // swiped away.
        val swipeHandler = object : SwipeDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter =
                    binding.historyConnectionsList.adapter as HpConnectionsAdapter
                val position = viewHolder.adapterPosition
                // The row's device is read back from the adapter's items, which is historyDevices.
                val swipedKnownDevices = adapter.items[position]
                val onRemove = adapter.onRemove

                // No list is edited here; what happens to the row depends on onRemove and on later
                // state emissions.
                onRemove?.invoke(swipedKnownDevices)

            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.historyConnectionsList)
    }

    companion object {
        /**
         * This takes the fragment explicitly, and frag.run gives the body access to its members
         * and fields.
         */
        fun connectDevice(
            frag: HeadphonesDeviceConnectionsFragment,
            view: View,
            device: KnownDevice,
            toConnect: Boolean
        ) {


            frag.run {

                // Without a device session nothing is sent, and the progress flag is not set.
                headphoneModel.device?.let { session ->
                    val data = device.uuid
                    // The payload is the uuid bytes followed by one flag byte, 1 to connect or 0
                    // to disconnect. For example, a 16-byte uuid gives a 17-byte payload.
                    BytePacketBuilder().run {
                        writeBytes(data)
                        writeByte(if (toConnect) 1.toByte() else 0.toByte())
                        BytesParam(
                            build()
                        )
                    }.let {


                        val connect =
                            Packet().apply {
                                this.command = 0x15
                                this.length = 0x202
                                this.payload = it
                            }
                        val enablePairing = Packet().apply {
                            this.command = 0x15
                            this.length = 0x201
                            this.payload = null
                        }
                        // The connect packet is queued before the pairing packet, which is the
                        // same order used for the forget packets.
                        session.enqueueCommand(connect)
                        session.enqueueCommand(enablePairing)

                        connecting = true
                        mainViewModel.showProgress.value = true
                        // The timer gets the fragment, the device, the direction and the tapped
                        // view, so it can act on them as it runs.
                        countdownTimer = ConnectionStatusTimer(8000, 1000, frag, device, toConnect, view)
                        countdownTimer?.start()

                    }
                }


            }
        }


    }

}
