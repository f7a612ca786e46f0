/*
 * Decides where a launch goes. Notification launches go straight to MainActivity. Other launches
 * wait for a one-second CountDownTimer, which onCreate creates, onResume starts and onPause
 * cancels. When it finishes, the timer observes RegisterViewModel results and requests anonymous
 * sign-in and profile population. It then picks MainActivity, email-link sign-in, the onboarding
 * fragment or RegisterActivity, using UserSession and the IRIS_PREFERENCES flags.
 */
package com.drareria.consumer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment
import app.account.EmailLinkListener
import app.account.UserSession
import app.register.RegisterCallback
import app.register.RegisterResult
import app.register.RegisterViewModel
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.SignInMethodQueryResult
import com.google.firebase.auth.FirebaseAuth
import com.drareria.consumer.ui.onboarding.OnboardingFragment
import com.drareria.consumer.ui.profile.RegisterActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.Objects

class SplashActivity : AppCompatActivity(), OnboardingFragment.OnFragmentInteractionListener {

    /**
     * This is assigned only in the timer's onFinish, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var registerViewModel: RegisterViewModel

    /**
     * Non-null only while the delay is pending. onFinish clears it, so a later onResume cannot
     * restart a finished timer.
     */
    var splashTimer: CountDownTimer? = null

    /**
     * Only the "tab" extra is forwarded, converted to text. A bundle without that key passes the
     * text "null". finish() keeps the splash screen out of the back stack.
     */
    fun startMainActivity(bundle: Bundle?) {
        val intent = Intent(this, MainActivity::class.java)

        if (bundle != null)
            intent.putExtra("tab", "${bundle["tab"]}")

        startActivity(intent)
        finish()
    }

    /**
     * Examples from this class are VAL_FRAGMENT_TYPE_ERROR after a failed result,
     * VAL_FRAGMENT_TYPE_EMAIL_SENT after an email was sent, and null for RegisterActivity's
     * default screen.
     */
    fun startRegisterActivity(startFragmentType: String?) {
        val intent = Intent(this, RegisterActivity::class.java)
        if (startFragmentType != null) {
            intent.putExtra("ARG_START_FRAGMENT_TYPE", startFragmentType)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Storing false makes later launches skip the onboarding branch and go to RegisterActivity.
     */
    override fun onSkip() {
        IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("PREF_FIRST_TIME_USE", false).apply()
        startRegisterActivity(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Captured once, so the notification path and the logged-in path forward the same extras.
        val bundle = if (intent != null) intent.extras else null

        // redirect if opened from a notification
        if (intent != null && intent.getBooleanExtra(getString(R.string.notification_intent_extra), false)) {
            // This returns before the timer exists, so onResume and onPause find splashTimer null
            // and do nothing.
            startMainActivity(bundle)
            return
        }

        // Runs 1000 ms with 1 ms ticks. onTick is empty, so only onFinish matters. The timer is
        // not started here; onResume starts it.
        splashTimer = object : CountDownTimer(1000, 1)
        {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                splashTimer = null

                // Obtained here, scoped to this activity, and stored in the field before anything
                // below reads it.
                val registerViewModel = ViewModelProvider(this@SplashActivity).get(RegisterViewModel::class.java)
                this@SplashActivity.registerViewModel = registerViewModel

                // react to error or success results of the register view model
                this@SplashActivity.registerViewModel.registerResult.observe(this@SplashActivity, object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        // The error is checked before success, so a result with both goes to the
                        // register error screen. setResult runs for every non-null result.
                        val result = value as RegisterResult?
                        if (result != null) {

                            if (result.error != null) {
                                // handle login failure
                                startRegisterActivity("VAL_FRAGMENT_TYPE_ERROR")
                            }
                            else if (result.success != null) {
                                startMainActivity(null)
                            }

                            // report an OK result
                            setResult(Activity.RESULT_OK)
                        }
                    }
                })

                // Both calls happen before the currentUser check. The check sees whatever user
                // UserSession holds at that moment.
                UserSession.actions.let {
                    it.signInAnonymously()
                    it.populateProfile()
                }

                // check if user is logged in
                if (UserSession.currentUser != null) {
                    startMainActivity(bundle)
                } else {
                    var foundAction = false

                    // support e-mail magic links
                    if (getIntent().action == Intent.ACTION_VIEW) {
                        val preferences = IrisApplication.getApplicationContext()
                            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                        val email = preferences
                            .getString("PREF_RECENT_USER_EMAIL_ID", "")
                        if (email!!.length > 0) {
                            setContentView(R.layout.activity_register)

                            // get last email and try to sign with it
                            val emailLink = getIntent().getData().toString()
                            val url: String = emailLink
                            val registerVm = this@SplashActivity.registerViewModel
                            val emailPreferences = IrisApplication.getApplicationContext()
                                .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                            val emailId = emailPreferences
                                .getString("PREF_RECENT_USER_EMAIL_ID", "")!!
                            val registerCallback = RegisterCallback(registerVm, emailId)
                            val userId = UserSession.userId
                            val instance = UserSession.auth
                            Objects.requireNonNull<FirebaseAuth>(instance)
                            // A URL that is not an email sign-in link goes to
                            // registerCallback.onFailure(null). With an anonymous current user,
                            // the sign-in methods for the email are fetched and handed to
                            // EmailLinkListener on the main thread. With a non-anonymous user or
                            // no user, signInWithEmailLink is called directly.
                            if (instance.isSignInWithEmailLink(url)) {
                                val firebaseUser = instance.currentUser
                                if (firebaseUser != null) {
                                    firebaseUser.isAnonymous
                                    firebaseUser.uid
                                    if (firebaseUser.isAnonymous) {
                                        val signInMethodsTask: Task<SignInMethodQueryResult> = instance.fetchSignInMethodsForEmail(emailId)
                                        val listener = EmailLinkListener<SignInMethodQueryResult>(
                                            firebaseUser,
                                            emailId,
                                            url, registerCallback
                                        )
                                        val task = signInMethodsTask
                                        Objects.requireNonNull(task)
                                        val executor = TaskExecutors.MAIN_THREAD
                                        task.addOnCompleteListener(executor, listener)
                                    } else {
                                        UserSession.actions.signInWithEmailLink(emailId, url, registerCallback)
                                    }
                                } else {
                                    UserSession.actions.signInWithEmailLink(emailId, url, registerCallback)
                                }
                            } else {
                                registerCallback.onFailure(null)
                            }
                            // Set even when the link is rejected, so the onboarding and register
                            // fallback below does not also run.
                            foundAction = true
                        }
                    }

                    // check for fragment and perform action
                    if (foundAction == false) {
                        val preferences = IrisApplication.getApplicationContext()
                            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
                        val firstTime = preferences
                            .getBoolean("PREF_FIRST_TIME_USE", true)

                        // PREF_FIRST_TIME_USE defaults to true, so a fresh install shows
                        // onboarding. The !! lookup requires activity_splash to contain
                        // onboarding_fragment_holder.
                        if (firstTime) {
                            // show onboarding screen to first time users
                            setContentView(R.layout.activity_splash)
                            val fragment: Fragment = this@SplashActivity.supportFragmentManager.findFragmentById(R.id.onboarding_fragment_holder)!!
                            var view: View? = fragment.view
                            view?.setVisibility(View.VISIBLE)
                        } else if (!firstTime) {
                            var startingFragmentType : String? = null
                            // PREF_HAS_SENT_EMAIL defaults to false, so only users with a recorded
                            // sent email open on the email-sent screen.
                            if (preferences.getBoolean("PREF_HAS_SENT_EMAIL", false))
                                startingFragmentType = "VAL_FRAGMENT_TYPE_EMAIL_SENT"                        // navigate to login landing page
                            startRegisterActivity(startingFragmentType)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        // Cancelling stops onFinish from navigating after the user has left. The timer is only
        // created in onCreate; onResume starts it, again after a pause if it has not finished yet.
        splashTimer?.let {
            it.cancel()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // start() restarts the full 1000 ms countdown, so a pause followed by a resume delays
        // navigation by a whole second again.
        splashTimer?.start()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
