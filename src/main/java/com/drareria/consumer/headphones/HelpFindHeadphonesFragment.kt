/*
 * Shows a fixed help layout about finding the headphones, with no logic or state of its own.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drareria.consumer.R

class HelpFindHeadphonesFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `attachToRoot` is false because the fragment manager adds the returned view to
        // `container` itself.
        return inflater.inflate(R.layout.fragment_help_find_headphones, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
