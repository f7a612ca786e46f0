/*
 * Shows the screen reached after a sign-in link has been sent, with a resend button and a button
 * that returns to registration. Resend reads the email stored under PREF_RECENT_USER_EMAIL_ID and
 * asks UserSession to send the link again. The result is shown either as a message on the button
 * or as error data pushed into the activity-scoped RegisterViewModel. The listeners are set in
 * onActivityCreated, after onCreateView has inflated the layout.
 */
package com.drareria.consumer.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.account.UserSession
import app.common.popup.AppUtils
import app.register.RegisterViewModel
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.R

class SentEmailFragment : Fragment() {

    private lateinit var registerViewModel: RegisterViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerViewModel = ViewModelProvider(requireActivity()).get(RegisterViewModel::class.java)
        requireView().findViewById<Button>(R.id.btn_resend).setOnClickListener({
            val btnResend = requireView().findViewById<Button>(R.id.btn_resend)
            // The button stays disabled while the request runs, so repeated taps cannot start
            // several sends; the completion listener enables it again whatever the outcome.
            btnResend.setEnabled(false)
            val userEmailId = IrisApplication.getApplicationContext().getSharedPreferences(
                "IRIS_PREFERENCES", Context.MODE_PRIVATE
            ).getString("PREF_RECENT_USER_EMAIL_ID", "")!!
            UserSession.sendSignInLink(userEmailId)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AppUtils.showButtonMessage(btnResend, getString(R.string.email_resent), true)
                    } else {
                        // Failures go to errorState for the activity to show, not to the button;
                        // the !! requires repository to already hold a value when a send fails.
                        registerViewModel.errorState.setValue(
                            AppUtils.buildErrorData(
                                registerViewModel.repository.value!!, task.exception
                            )
                        )
                    }
                    btnResend.setEnabled(true)
                }
        })

        // Goes back to the registration destination through this fragment's navigation action,
        // with no arguments, options or extras.
        requireView().findViewById<Button>(R.id.btn_start_again).setOnClickListener({
            findNavController()
                .navigate(R.id.action_sentEmailFragment_to_actionRegister,null,null,null)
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
            R.layout.sent_email_fragment, container, false

        )

        return view
    }
}
