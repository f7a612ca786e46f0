/*
 * Shows a screen whose button asks the system to turn Bluetooth on. The request is started through
 * the host activity, so the activity receives its result, not this fragment.
 */
package com.drareria.consumer.headphones

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.drareria.consumer.R
import app.ui.binding.HeadphonesEnableBluetoothFragmentBinding

class HeadphonesEnableBluetoothFragment() : Fragment() {

    private lateinit var binding: HeadphonesEnableBluetoothFragmentBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(
            R.layout.headphones_enable_bluetooth_fragment,
            container,
            false
        )

        val bindingResult = HeadphonesEnableBluetoothFragmentBinding.bind(view)
        binding = bindingResult
        binding.enableBluetoothButton.setOnClickListener {
            // ACTION_REQUEST_ENABLE opens the system prompt. Because it is started with
            // ActivityCompat on requireActivity(), the outcome arrives at the activity's
            // onActivityResult with request code 1.
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).let {
                ActivityCompat.startActivityForResult(requireActivity(), it, 1, null)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
