package com.drareria.consumer

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.drareria.consumer.ui.library.LibraryFragment
import com.drareria.irisplayer.IrisPlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun openTheMainScreen() {
        registerHostComponents(app)
        val service = Robolectric.buildService(IrisPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, IrisPlayerService::class.java),
            service.onBind(Intent(app, IrisPlayerService::class.java)))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun opensOnTheLibraryAndTheTabsNavigate() {
        assertEquals(R.id.actionLibrary, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LibraryFragment)

        activity.binding.bottomNavigationView.selectedItemId = R.id.actionHeadphones
        idle()
        assertEquals(app.getString(R.string.headphones_title), activity.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(R.id.actionHeadphones, activity.navController.currentDestination!!.id)
    }

    @Test
    fun drawerOpensTheWebsite() {
        activity.binding.navigationView.menu.performIdentifierAction(R.id.irisWebsite, 0)
        val site = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(Uri.parse(app.getString(R.string.irisweburl)), site.data)
    }
}
