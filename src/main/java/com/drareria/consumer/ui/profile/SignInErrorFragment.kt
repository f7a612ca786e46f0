/*
 * Shows the sign-in error screen, whose only control sends the user back to registration through
 * the navigation action declared for this fragment. The listener is set in onActivityCreated,
 * after onCreateView has inflated the layout, so requireView() finds the button.
 */
package com.drareria.consumer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.drareria.consumer.R

class SignInErrorFragment : Fragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The three nulls pass no arguments, navigation options or navigator extras.
        requireView().findViewById<Button>(R.id.btn_start_again).setOnClickListener({
            findNavController()
                .navigate(R.id.action_signInErrorFragment_to_actionRegister,null,null,null)
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.sign_in_error_fragment, container, false

        )

        return view
    }
}
