/*
 * Hosts the registration flow in a navigation host whose start screen is picked from the launching
 * intent, and reacts to RegisterViewModel's LiveData. A result with an error navigates to the
 * sign-in error screen. A success clears the sent-email flag, opens MainActivity and finishes.
 * Network loss and error messages are shown on the container layout, and the graph is rebuilt in
 * both onCreate and onNewIntent.
 */
package com.drareria.consumer.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.common.popup.AppUtils
import app.register.RegisterResult
import app.register.RegisterViewModel
import com.drareria.consumer.IrisApplication
import com.drareria.consumer.MainActivity
import com.drareria.consumer.R
import com.drareria.consumer.model.ErrorData

class RegisterActivity : AppCompatActivity() {
    /**
     * Holds the nested class name,
     * "com.drareria.consumer.ui.profile.RegisterActivity$TagHolder".
     */
    val logTag = RegisterActivity.TagHolder::class.java.name

    /**
     * Assigned in onCreate and scoped to this activity through ViewModelProvider, so it survives
     * configuration changes.
     */
    lateinit var registerViewModel: RegisterViewModel

    class TagHolder

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflates nav_graph_profile, replaces its start destination and installs it with setGraph. A
     * null intent, missing extras or an unknown ARG_START_FRAGMENT_TYPE all fall to
     * actionRegister; for example, VAL_FRAGMENT_TYPE_ERROR starts on signInErrorFragment.
     */
    fun handleStartFragment(intent: Intent?) {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_register) as NavHostFragment
        val navigation = navHost.navController
        // Use the navigation graph for our NavHostFragment
        val inflater = navigation.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_profile)

        // Get fragment type from Bundle
        val extras = intent?.extras
        val fragmentType = extras?.getString("ARG_START_FRAGMENT_TYPE")

        // Determine which fragment should be our start destination
        val destId = when (fragmentType) {
            "VAL_FRAGMENT_TYPE_EMAIL_SENT" -> R.id.sentEmailFragment
            "VAL_FRAGMENT_TYPE_ERROR" -> R.id.signInErrorFragment
            else -> R.id.actionRegister
        }
        graph.startDestination = destId
        // Apply the updated graph to the NavController
        navigation.setGraph(graph, null)
    }


    /** Responsible for showing fragments, setting up navigation, and starting the intent  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        // A null result is ignored; the observer is bound to this activity's lifecycle.
        registerViewModel.registerResult.observe(this, Observer<RegisterResult?> { t ->
            if (t != null) {
                // Runs for every non-null result, whether it is an error or a success, and before
                // finish() hands the result on.
                setResult(Activity.RESULT_OK)
                if (t.error != null) {
                    Navigation.findNavController(
                        this@RegisterActivity,
                        R.id.nav_host_fragment_register
                    ).navigate(
                        R.id.signInErrorFragment,
                        null,
                        null,
                        null
                    )
                } else if (t.success != null) {
                    // apply writes to disk in the background, so the success path does not block
                    // on storage.
                    IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE).edit()
                        .putBoolean("PREF_HAS_SENT_EMAIL", false).apply()
                    val TAG = logTag

                    /* Reset email sent preference to false after registration*/
                    IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE).edit()
                        .putBoolean("PREF_HAS_SENT_EMAIL", false).apply()

                    startActivity(
                        Intent(
                            this@RegisterActivity,
                            MainActivity::class.java
                        )
                    )
                    // Finishing removes registration from the back stack, so Back from
                    // MainActivity does not return here.
                    finish()
                }
            }
        })

        // A false value is shown as the no-network message; true is ignored.
        registerViewModel.repository.observe(this, Observer<Boolean> { t ->
            if (!t) {
                AppUtils.showMessage(findViewById<ConstraintLayout>(R.id.register_container), getString(
                    R.string.no_network_connection), true)
            }
        })

        registerViewModel.errorState.observe(this, Observer<ErrorData?> { t ->
            if(t != null) {
                if (!t.message.isNullOrEmpty()) {
                    AppUtils.showMessage(findViewById<ConstraintLayout>(R.id.register_container), t.message, true)
                }
                // Clearing errorState after showing it keeps a re-delivered value, for example
                // after rotation, from showing the same message twice; the null it triggers is
                // skipped above.
                registerViewModel.errorState.setValue(null)
            }
        })
        // Runs after the observers are registered, so the start screen comes from the intent that
        // launched the activity.
        handleStartFragment(intent)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleStartFragment(intent)
    }

}
