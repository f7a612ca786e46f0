/*
 * Offers two choices for a user without headphones: the secondary button opens the ordering URL
 * from UserSession in whichever app handles ACTION_VIEW, and the primary button starts adding
 * headphones. Adding is allowed only on Android 11 (API 30) and newer; older versions get a
 * not-supported dialog instead. headphoneModel is lateinit and must be set before the primary
 * button is tapped.
 */
package com.drareria.consumer.headphones

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.account.UserSession
import app.headphone.model.HeadphoneViewModel
import app.headphone.model.UnknownState
import app.ui.binding.DialogButtonsBinding
import app.headphones.AddOrBuyFragmentBase
import com.drareria.consumer.R

class HeadphonesAddOrBuyFragment: AddOrBuyFragmentBase() {

    private lateinit var binding: DialogButtonsBinding
    lateinit var headphoneModel: HeadphoneViewModel
    companion object {
        const val INITIAL_ARG: Int = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        binding = DialogButtonsBinding.bind(layoutInflater.inflate(R.layout.headphones_add_or_buy_fragment, container, false))
        binding.secondaryButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(UserSession.getOrderHeadphonesUrl())
            // startActivity throws ActivityNotFoundException if no installed app can handle the
            // intent.
            startActivity(intent)
        }

        binding.primaryButton.setOnClickListener {
            // VERSION_CODES.R is API level 30.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){

                // Sets the model's connection state to UnknownState so whatever observes it can
                // react; no dialog appears on this path.
                headphoneModel.connectionState.value = UnknownState.INSTANCE

            }else{
                val it:Int = INITIAL_ARG
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(resources.getString(R.string.device_not_supported_title))
            val string_text: String = resources.getString(R.string.device_not_supported_message)
            builder.setMessage(string_text)
            // Passing a null listener means tapping OK just closes the dialog.
            builder.setPositiveButton(R.string.ok,null)


            val dialog: AlertDialog = builder.create()
            dialog.show()}
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
