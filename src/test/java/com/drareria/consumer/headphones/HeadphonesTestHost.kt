/*
 * Hosts the headphones tab in tests. It owns an activity-level generated component so injected
 * fragments can reach one, and it answers LoginView by recording titles and handing out a detached
 * button. onCreate points the shared model at a firmware manager built from the current firmware
 * host, then adds the host fragment. So ServerConfig must be set before the activity is built.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import app.account.DependencyContainer
import app.account.LoginView
import app.firmware.FirmwareManager
import app.iris.main.config.ServerConfig
import com.drareria.consumer.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Test host of the headphones tab: an activity on the app's activity component (as MainActivity's
 * base is) with the host toolbar, showing HeadphonesHostFragment. Like MainActivity it gives the
 * shared headphone model its firmware manager on the current firmware host.
 */
class HeadphonesTestHost : AppCompatActivity(), GeneratedComponentManager<Any>, LoginView {
    /**
     * Built on first use, once the activity exists.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    lateinit var toolbarButton: ImageButton
    /**
     * Every title passed to showTitle, in order. The tests read the last one.
     */
    @JvmField val titles = mutableListOf<String?>()

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so views and fragments inflate under it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        toolbarButton = ImageButton(this)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        val container = (application as GeneratedComponentManager<*>).generatedComponent() as DependencyContainer
        // Assigned on every create, replacing any manager the shared model held, and using
        // whatever ServerConfig holds at this moment.
        container.headphoneRepository.fwManager = FirmwareManager(ServerConfig.current.fwHost, cacheDir)
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the host fragment, so it is added only
            // on the first create. commitNow makes it present by the time onCreate returns.
            supportFragmentManager.beginTransaction().add(CONTAINER, HeadphonesHostFragment()).commitNow()
        }
    }

    override fun showTitle(message: String?) {
        titles.add(message)
    }
    override fun showProgress() {}
    override fun hideProgress() {}
    /**
     * A button that is never put into the layout.
     */
    override fun getImageButton(): ImageButton = toolbarButton
    override fun setHamburgerButton(iconRes: Int, onClickListener: View.OnClickListener) {}
    override fun resetView() {}
    override fun showSignUp() {}
    override fun showLoginPrompt() {}

    companion object {
        /**
         * Id of the root FrameLayout. The test finds the host fragment under it.
         */
        const val CONTAINER = 0x7f0e0001
    }
}
