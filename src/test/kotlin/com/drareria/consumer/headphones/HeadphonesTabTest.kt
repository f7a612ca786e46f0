/*
 * Walks the headphones tab end to end on a phone-sized MainActivity: a local backend, a signed-in
 * user, an enabled Bluetooth adapter and a placed headset are set up before the activity opens.
 * Tapping the tab must request location, and once access is granted the inner headphones nav host
 * moves from idle through scan to the dashboard. Each later screen is then entered and left to
 * check that the back button shows as soon as it is navigated to. Every HeadsetRig.settle
 * condition is asserted true, so a state that never arrives fails the test.
 */
package com.drareria.consumer.headphones

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.account.UserSession
import app.iris.backend.BackendStandIn
import app.iris.main.config.ServerConfig
import com.drareria.consumer.MainActivity
import com.drareria.consumer.PHONE
import com.drareria.consumer.R
import com.drareria.consumer.bindPlayerService
import com.drareria.consumer.registerHostComponents
import com.drareria.consumer.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.headset.BondingDeviceShadow
import standin.headset.HeadsetRig
import standin.headset.StandInHeadset

/** The headphones tab on the main screen: the main destination listener asks for location and hears the headphones screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE, shadows = [BondingDeviceShadow::class])
class HeadphonesTabTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new backend for each test; stopBackend closes it after each one.
     */
    private val backend = BackendStandIn(BackendStandIn.DEFAULT_DATA, 0)

    @After
    fun stopBackend() = backend.close()

    @Test
    fun theTabAsksForLocationAndEachHeadphonesScreenRunsItsCase() {
        ServerConfig.current = ServerConfig.Hosts(backend.baseUrl(), backend.baseUrl())
        UserSession.userId = "test-token"
        // Set before the activity is built so the headphones screens read both flags as false from
        // their first start.
        app.getSharedPreferences("iris_headphone_prefs", 0).edit().putBoolean("show_headphones_tutorial", false)
            .putBoolean("show_headphones_tour", false).apply()
        shadowOf(HeadsetRig.adapter()).setEnabled(true)
        HeadsetRig.place(StandInHeadset("00:11:22:33:44:10", "Headset W"))
        registerHostComponents(app)
        bindPlayerService(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        HeadsetRig.idle()

        tap(activity.findViewById(R.id.actionHeadphones))
        val asked = shadowOf(activity).lastRequestedPermission
        // The test expects request code 100, with coarse location before fine.
        assertEquals(100, asked.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            asked.requestedPermissions.toList())
        assertEquals(app.getColor(R.color.white), (activity.findViewById<Toolbar>(R.id.toolbar).background as ColorDrawable).color)

        // The grant is recorded before the result arrives, so checks made in the callback see both
        // permissions granted.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(100, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Three levels down: the main nav host's current fragment holds the headphones nav host,
        // whose controller the test drives.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.headphones_navigation_host) as NavHostFragment
        val nav = navHost.navController
        // Both helpers read the current state on each call, since settle evaluates its condition
        // repeatedly.
        fun at(id: Int) = nav.currentDestination?.id == id
        fun view(id: Int): View? = navHost.childFragmentManager.primaryNavigationFragment?.view?.findViewById(id)
        assertTrue(HeadsetRig.settle { at(R.id.headphonesIdle) && view(R.id.primary_button) != null })
        tap(view(R.id.primary_button)!!)
        assertTrue("the scan finds the headset", HeadsetRig.settle { at(R.id.headphonesScan) && view(R.id.headphone_tap_button) != null })
        tap(view(R.id.headphone_tap_button)!!)
        assertTrue("the dashboard", HeadsetRig.settle { at(R.id.headphones) })

        // each screen's case shows the back button at once, before the screen itself sets the bar
        val back = activity.findViewById<View>(R.id.backBtn)
        for (screen in listOf(R.id.hpSettingsFragment, R.id.headphonesStandby, R.id.headphoneConnections, R.id.userManualListFragment)) {
            // Reset before each navigate, so the check right after navigate sees what the
            // destination listener set for that screen.
            activity.updateHeaderButtons(true)
            nav.navigate(screen)
            assertEquals("case of ${app.resources.getResourceEntryName(screen)}", View.VISIBLE, back.visibility)
            HeadsetRig.idle()
            // Idling before and after the pop lets each screen start and stop before the next one
            // is entered from the dashboard.
            nav.popBackStack()
            HeadsetRig.idle()
        }
    }
}
