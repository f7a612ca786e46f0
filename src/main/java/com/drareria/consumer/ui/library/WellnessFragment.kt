/*
 * Shows the wellness layout with a translucent status bar, adding that activity window flag when
 * the view is created and clearing it when the view is destroyed.
 */
package com.drareria.consumer.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.drareria.consumer.R

class WellnessFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return inflater.inflate(R.layout.wellness_fragment, container, false)
    }

    override fun onDestroyView() {
        // The flag belongs to the shared activity window, so it would otherwise stay on for later
        // screens.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        super.onDestroyView()
    }
}
