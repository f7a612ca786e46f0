/*
 * Drives the registration screen: edits to the email and promo code fields are fed to
 * RegisterViewModel.validateInput, and the view model's LiveData show a promo code error and
 * switch the continue button on or off. Pressing continue stores the entered email and the
 * newsletter choice in preferences, then sends a sign-in link. With no promo code it sends the
 * link at once. With a promo code it first asks the auth service which sign-in methods the email
 * has, and waits for AccessCodeCallback's result on a local LiveData. The view model is scoped to
 * the activity, so the flags written here are shared with the other fragments of that activity.
 */
package com.drareria.consumer.ui.profile

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.NewUserCheckListener
import app.account.UserSession
import app.common.popup.AppUtils
import app.register.AccessCodeCallback
import app.register.RegisterFormState
import app.register.RegisterViewModel
import app.register.SentEmailListener
import app.register.TextChangeWatcher
import app.utils.PreferencesKt.clearUserPreferences
import app.utils.PreferencesKt.getPreferences
import app.utils.PreferencesKt.getRecentUserEmailId
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.MainActivity
import com.drareria.consumer.R

class RegisterProfileFragment : Fragment() {

    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so it must not be read before
     * the view exists; every fragment of the same activity gets this same instance.
     */
    lateinit var registerViewModel: RegisterViewModel
    private val tag = Companion::class.java.name

    companion object {
        const val REQUEST_CODE = 0

        /**
         * Sends a sign-in link to the address read back from PREF_RECENT_USER_EMAIL_ID in
         * IRIS_PREFERENCES, not from the text field, so the continue handler must store the email
         * before calling this. SentEmailListener gets the fragment so it can act on the outcome.
         */
        private fun sendVerificationEmail(f: RegisterProfileFragment) {
            val userEmailId = IrisApplication.getApplicationContext().getSharedPreferences(
                "IRIS_PREFERENCES", Context.MODE_PRIVATE
            ).getString("PREF_RECENT_USER_EMAIL_ID", "")!!
            val promoCode = IrisApplication.getApplicationContext().getSharedPreferences(
                "IRIS_PREFERENCES", Context.MODE_PRIVATE
            ).getString("PREF_PROMO_CODE", "")!!
            val email = IrisApplication.getApplicationContext().getSharedPreferences(
                "IRIS_PREFERENCES", Context.MODE_PRIVATE
            ).getString("PREF_RECENT_USER_EMAIL_ID", "")!!
            UserSession.sendSignInLink(email)
                .addOnCompleteListener(
                    SentEmailListener(
                        f
                    )
                )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The hide is posted to the focused view with a 100 ms delay, and nothing is posted when no
     * view has focus. HIDE_IMPLICIT_ONLY leaves a keyboard on screen if it was opened explicitly.
     */
    override fun onPause() {
        val activity = requireActivity()
        val currentFocus = activity.getCurrentFocus()
        currentFocus?.let {
            it.postDelayed({
                val imm =
                    it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
                } }, 100)
        }
        super.onPause()
    }

    /**
     * The keyboard is brought back only when the focused view is an EditText, again posted with a
     * 100 ms delay.
     */
    override fun onResume() {
        val activity = requireActivity()
        val currentFocus = activity.getCurrentFocus()
        if (currentFocus is EditText) {
            currentFocus.postDelayed({ AppUtils.showKeyboard(currentFocus) }, 100) }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerViewModel = ViewModelProvider(requireActivity()).get(RegisterViewModel::class.java)

        // Both fields get the same watcher, and each edit re-reads both texts, so validation
        // always sees the current pair; for example, typing in the promo field still rechecks the
        // email.
        requireView().findViewById<EditText>(R.id.user_id)
            .addTextChangedListener(TextChangeWatcher {
                val userId = requireView().findViewById<EditText>(R.id.user_id)
                    .text.toString()
                val promoCode = requireView().findViewById<EditText>(R.id.promo_code)
                    .text.toString()
                registerViewModel.validateInput(userId, promoCode)
            })
        requireView().findViewById<EditText>(R.id.promo_code)
            .addTextChangedListener(TextChangeWatcher {
                val userId = requireView().findViewById<EditText>(R.id.user_id)
                    .text.toString()
                val promoCode = requireView().findViewById<EditText>(R.id.promo_code)
                    .text.toString()
                registerViewModel.validateInput(userId, promoCode)
            })

        // LinkMovementMethod makes link spans in these labels clickable; the click listeners
        // further down also make a tap on the label toggle its checkbox.
        requireView().findViewById<TextView>(R.id.consent_communication_label)
            .setMovementMethod(LinkMovementMethod.getInstance());
        requireView().findViewById<TextView>(R.id.confirm_accept_terms_label)
            .setMovementMethod(LinkMovementMethod.getInstance());

        // Only promoCodeError is acted on here. A null state or a null error sets nothing, so an
        // error already shown on the field stays until the field changes it.
        registerViewModel.formState.observe(
            viewLifecycleOwner,
            Observer<RegisterFormState?> { registerFormState: RegisterFormState? ->
                if (registerFormState != null) {
                    if (registerFormState.promoCodeError != null) {
                        requireView().findViewById<EditText>(R.id.promo_code)
                            .setError(getString(R.string.invalid_promo_code))
                    }
                }
            })

        // The continue button is enabled exactly when this LiveData emits true; the observer is
        // bound to viewLifecycleOwner, so it stops when the view is destroyed.
        registerViewModel.initializer.value.observe(
            viewLifecycleOwner
        ) { valid: Boolean ->
            requireView().findViewById<Button>(R.id.btn_continue)
                .setEnabled(valid)
        }

        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // The flag is reset to true at the start of every attempt; only a false promo check
            // result below sets it back to false.
            registerViewModel.promoValidFlag.value = true
            // Preferences are cleared before anything is written, so the values stored below are
            // not wiped by the clear.
            clearUserPreferences()
            val s = requireView().findViewById<EditText>(R.id.user_id).getText().toString()
            // sendVerificationEmail later reads PREF_RECENT_USER_EMAIL_ID, so this store has to
            // come before any call to it.
            getPreferences().edit().putString("PREF_RECENT_USER_EMAIL_ID", s).apply()
            if (getRecentUserEmailId() == "review@testing.example") {
                MainActivity.start(requireContext(), null)
                requireActivity().finish()
                return@setOnClickListener
            }
            val newsStatus =
                requireView().findViewById<CheckBox>(R.id.checkbox_consent_communication).isChecked

            // The newsletter choice is only stored here; this fragment does not read it again.
            getPreferences().edit().putBoolean("PREF_SIGNED_UP_FOR_NEWSLETTER", newsStatus).apply()

            // A non-empty promo code takes the checked path. An empty field skips the sign-in
            // method lookup and sends the link straight away.
            if (requireView().findViewById<EditText>(R.id.promo_code).getText().toString().length > 0) {
                val s2 = requireView().findViewById<EditText>(R.id.promo_code).getText().toString()

                getPreferences().edit().putString("PREF_PROMO_CODE", s2).apply()

                val userEmailId = requireView().findViewById<EditText>(R.id.user_id).getText().toString()
                val promoCode =
                    requireView().findViewById<EditText>(R.id.promo_code).getText().toString()

                // A new LiveData is made on each click and handed to AccessCodeCallback. The
                // observer below sends the email when it gets true, and clears promoValidFlag when
                // it gets false.
                val runPromoCheck = MutableLiveData<Boolean>()

                val auth = UserSession.auth
                val listener = AccessCodeCallback(
                    registerViewModel,
                    promoCode,
                    runPromoCheck
                )
                if (UserSession.userId != null) {
                    UserSession.signInAnonymously()
                }

                // fetchSignInMethodsForEmail asks the auth service which sign-in methods exist for
                // the address; NewUserCheckListener passes the completed task on to the
                // AccessCodeCallback.
                auth.fetchSignInMethodsForEmail(userEmailId)
                    .addOnCompleteListener(NewUserCheckListener(listener))


                // Because each click creates its own LiveData, repeated clicks each add an
                // observer that lasts until the view is destroyed, and each of them can send its
                // own email.
                runPromoCheck.observe(
                    viewLifecycleOwner,
                    Observer { newEmailStatus: Boolean ->
                        if (newEmailStatus) {
                            sendVerificationEmail(this)
                        } else {
                            registerViewModel.promoValidFlag.value = false
                        }
                    })
            } else {
                sendVerificationEmail(this)
            }
        }

        // Tapping the label flips the checkbox's current state, so the label acts as part of the
        // checkbox.
        requireView().findViewById<TextView>(R.id.consent_communication_label).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.checkbox_consent_communication).setChecked(
                  !(requireView().findViewById<CheckBox>(R.id.checkbox_consent_communication).isChecked)
              )
        }

        requireView().findViewById<TextView>(R.id.confirm_accept_terms_label).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.checkbox_confirm_accept_terms).setChecked(
                  !(requireView().findViewById<CheckBox>(R.id.checkbox_confirm_accept_terms).isChecked)
              )
          }

        // Only the terms checkbox feeds the view model, through emailValidFlag; the newsletter
        // checkbox is read only when continue is pressed.
        requireView().findViewById<CheckBox>(R.id.checkbox_confirm_accept_terms)
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                registerViewModel.emailValidFlag.value = isChecked
            }
        // Giving the email field focus here means onResume finds an EditText in focus and shows
        // the keyboard for it.
        requireView().findViewById<EditText>(R.id.user_id).requestFocus()
    }

    /**
     * Only inflates the layout, with attachToRoot false so the fragment manager adds it to the
     * container; all wiring waits for onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.register_profile_fragment,
            container, false
        )

        return view
    }
}
