/*
 * Navigation rows go through the fragment's NavController, the two switch rows send a set and get
 * packet pair to the headset session, and the last row disconnects. The index is fixed at
 * construction, so one instance serves exactly one row.
 */
package app.headphones

import android.view.View
import android.widget.Checkable
import androidx.navigation.fragment.NavHostFragment
import app.iris.packet.Packet
import app.iris.param.BytesParam
import com.drareria.consumer.R
import com.drareria.consumer.headphones.HeadphonesSettingsFragment

/**
 * Click handler of the headphone settings rows, chosen by the row's index: 0 rename, 1 connections,
 * 2 voice prompts switch, 3 standby timer, 4 Iris lighting switch, 5 user manual, 6 disconnect.
 */
class RowClickListener(private val index: Int, private val fragment: HeadphonesSettingsFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        // Any index outside 0 to 6 throws.
        when (index) {
            0 -> navController.navigate(R.id.headphonesRename)
            1 -> navController.navigate(R.id.headphoneConnections)
            // Voice prompts: set 10/0x20A, then read back with 10/0x28A
            2 -> sendSwitch(0x0A, 0x20A, 0x28A, (view as Checkable).isChecked)
            3 -> navController.navigate(R.id.headphonesStandby)
            // Iris lighting (LED state): set 21/0x208, then read back with 21/0x207
            4 -> sendSwitch(0x15, 0x208, 0x207, (view as Checkable).isChecked)
            5 -> navController.navigate(R.id.userManualListFragment)
            6 -> fragment.headphoneModel.disconnect()
            else -> throw NullPointerException()
        }
    }

    /**
     * Sends the set command with the switch's new state (01 on, 00 off) and then the matching get
     * command, whose answer updates the device state the rows show.
     */
    private fun sendSwitch(vendor: Int, setCommand: Int, getCommand: Int, enabled: Boolean) {
        val set = Packet().apply {
            command = vendor
            length = setCommand
            payload = BytesParam(byteArrayOf(if (enabled) 1 else 0))
        }
        val get = Packet().apply {
            command = vendor
            length = getCommand
            payload = null
        }
        // With no connected session, both packets are dropped. With one, set is queued before get,
        // so the read-back follows the change.
        fragment.headphoneModel.device?.let { session ->
            session.enqueueCommand(set)
            session.enqueueCommand(get)
        }
    }
}
