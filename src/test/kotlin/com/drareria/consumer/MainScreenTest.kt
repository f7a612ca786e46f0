/*
 * Drives the main screen at the phone size: each test gets a freshly set-up MainActivity, then
 * acts through its bottom tabs, drawer menu and library button and checks the destination, started
 * intents, stored preferences and permission requests that result. The main looper is idled after
 * each step so posted navigation and fragment work has run before the assertions read it.
 */
package com.drareria.consumer

import android.Manifest
import app.utils.PreferencesKt
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.DialogFragment
import com.drareria.consumer.ui.profile.RegisterActivity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.drareria.consumer.ui.library.LibraryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /**
     * Runs every task queued on the paused main looper; navigation, fragment transactions and
     * clicks posted by the code under test take effect only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun openTheMainScreen() {
        // Registration and binding happen before buildActivity, so they are in place when setup()
        // creates and resumes the activity.
        registerHostComponents(app)
        bindPlayerService(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun opensOnTheLibraryAndTheTabsNavigate() {
        assertEquals(R.id.actionLibrary, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primaryNavigationFragment is the fragment shown for the current
        // destination, so this checks the screen itself, not only the graph.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LibraryFragment)

        // Setting selectedItemId fires the bottom bar's selection listener as a tap would; the
        // toolbar title and destination are read after idling.
        activity.binding.bottomNavigationView.selectedItemId = R.id.actionHeadphones
        idle()
        assertEquals(app.getString(R.string.headphones_title), activity.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(R.id.headphonesFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun drawerOpensTheWebsite() {
        activity.binding.navigationView.menu.performIdentifierAction(R.id.irisWebsite, 0)
        val site = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(Uri.parse(app.getString(R.string.irisweburl)), site.data)
    }

    @Test
    fun signOutClearsTheUserAndOpensRegistration() {
        // Both keys are written before sign-out so the assertions below see them cleared rather
        // than never set.
        PreferencesKt.getPreferences().edit().putString("PREF_RECENT_USER_EMAIL_ID", "listener@example.org")
            .putString("PREF_SPOTIFY_REFRESH_TOKEN", "refresh").apply()
        activity.binding.navigationView.menu.performIdentifierAction(R.id.signOut, 0)
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals("", PreferencesKt.getRecentUserEmailId())
        assertFalse(PreferencesKt.getPreferences().contains("PREF_SPOTIFY_REFRESH_TOKEN"))
    }

    @Test
    fun connectingLocalMusicExplainsThenAsksForStorage() {
        // With the rationale flag true the button leads to the explanation dialog instead of
        // straight to the permission request, which the test then reaches through the dialog's
        // button.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        val library = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        onScreen(activity, library.findViewById<View>(R.id.btn_library_connect_local)).performClick()
        idle()
        val rationale = activity.supportFragmentManager.findFragmentByTag("Storage Rationale dialog") as DialogFragment
        rationale.requireView().findViewById<View>(R.id.storage_rationale_btn).performClick()
        idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(1799, asked.requestCode)
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions.toList())

        // The grant is recorded before onRequestPermissionsResult is delivered, so a permission
        // check made in the callback also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(1799, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(View.VISIBLE, library.findViewById<View>(R.id.music_library_layout).visibility)
        assertEquals(View.GONE, library.findViewById<View>(R.id.btn_library_connect_local).visibility)
    }
}
