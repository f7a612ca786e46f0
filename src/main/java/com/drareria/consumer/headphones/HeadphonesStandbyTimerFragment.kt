/*
 * Shows a list of standby-timeout choices for the connected headphones and sends the chosen
 * timeout to the device. onCreateView builds the binding and onAttach takes the toolbar host from
 * the activity. onViewCreated then collects the device state flow to label the options, wire click
 * handling and check the option matching the reported standby value. A click turns the option's
 * minutes into seconds and sends two packets through the view model only if that differs from the
 * last reported value, then navigates back. The binding must exist before onViewCreated uses it,
 * which holds because the lifecycle calls onCreateView first.
 */
package com.drareria.consumer.headphones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.headphone.command.sendPackets
import app.headphone.model.HeadphoneViewModel
import app.headphones.HiltStandbyTimerFragmentBase
import app.iris.packet.Packet
import app.iris.param.BytesParam
import app.iris.param.TimeoutField
import app.ui.binding.StandbyTimerBinding
import com.drareria.consumer.R
import app.account.LoginView as ToolbarListener
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class HeadphonesStandbyTimerFragment : HiltStandbyTimerFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.headphones_standby_timer_fragment, container, false)
        // Fails with the resource name of the first view that is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val option1 = view.findViewById<RadioButton>(R.id.option1) ?: missingView(R.id.option1)
        val option2 = view.findViewById<RadioButton>(R.id.option2) ?: missingView(R.id.option2)
        val option3 = view.findViewById<RadioButton>(R.id.option3) ?: missingView(R.id.option3)
        val option4 = view.findViewById<RadioButton>(R.id.option4) ?: missingView(R.id.option4)
        val option5 = view.findViewById<RadioButton>(R.id.option5) ?: missingView(R.id.option5)
        val option6 = view.findViewById<RadioButton>(R.id.option6) ?: missingView(R.id.option6)
        val group = view.findViewById<RadioGroup>(R.id.standbyTimerOptionsGroup)
            ?: missingView(R.id.standbyTimerOptionsGroup)
        // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        binding = StandbyTimerBinding(
            root,
            option1,
            option2,
            option3,
            option4,
            option5,
            option6,
            group
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var headphoneModel: HeadphoneViewModel
    // Standby time in minutes paired with the option that selects it
    var timerOptions = listOf(
        5 to R.id.option1,
        15 to R.id.option2,
        30 to R.id.option3,
        45 to R.id.option4,
        60 to R.id.option5,
        0 to R.id.option6
    )
    lateinit var binding: StandbyTimerBinding
    lateinit var toolbarListener: ToolbarListener
    /**
     * Last standby value reported by the device, in seconds; clicks are compared against it so an
     * unchanged value is not sent.
     */
    var selectedSeconds = 0
    val optionClickListener = StandbyTimerClickListener()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement ToolbarListener, otherwise this cast throws
        // ClassCastException.
        toolbarListener = activity as ToolbarListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarListener.setToolbarTitle(getString(R.string.standby_timer))
        lifecycleScope.launch {
            // Every emitted state re-reads the standby value and re-applies labels, listeners and
            // the checked option; with no device or no flow, the ?. calls skip collection
            // entirely.
            headphoneModel.device?.deviceStateFlow?.collect { state ->
                selectedSeconds = state.standby
                binding.option1.text = getString(R.string.minutes, timerOptions[0].first)
                binding.option2.text = getString(R.string.minutes, timerOptions[1].first)
                binding.option3.text = getString(R.string.minutes, timerOptions[2].first)
                binding.option4.text = getString(R.string.minutes, timerOptions[3].first)
                // option5 is labelled as one hour rather than 60 minutes, and option6 gets no text
                // here, so it keeps whatever the layout gives it.
                binding.option5.text = getString(R.string.hour, 1)
                binding.standbyTimerOptionsGroup.children.forEach { child ->
                    child.setOnClickListener(optionClickListener)
                }
                // Integer division turns reported seconds into whole minutes, so 900 or 930 both
                // give 15 and check option2; a value matching no entry, such as 600, leaves the
                // current check as it is.
                val checkId = timerOptions.filter { it.first == selectedSeconds / 60 }
                if (checkId.isNotEmpty()) binding.standbyTimerOptionsGroup.check(checkId[0].second)
            }
        }
    }

    internal inner class StandbyTimerClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val selectedOption = when (v.id) {
                R.id.option1 -> timerOptions[0]
                R.id.option2 -> timerOptions[1]
                R.id.option3 -> timerOptions[2]
                R.id.option4 -> timerOptions[3]
                R.id.option5 -> timerOptions[4]
                R.id.option6 -> timerOptions[5]
                else -> -1 to -1
            }
            // Minutes become seconds, e.g. option3 gives 30 * 60 = 1800.
            val selectedValue = selectedOption.first * 60
            if (selectedSeconds != selectedValue) {
                // Both packets go out together: the first carries the new timeout in seconds, the
                // second a single zero byte.
                val packets = listOf(
                    Packet().apply {
                        command = 10
                        length = 265
                        payload = TimeoutField(0, selectedValue, 1)
                    },
                    Packet().apply {
                        command = 10
                        length = 393
                        payload = BytesParam(byteArrayOf(0))
                    }
                )
                headphoneModel.sendPackets(packets)
            }
            // Navigation back happens on every click, whether or not packets were sent.
            findNavController().navigateUp()
        }
    }
}
