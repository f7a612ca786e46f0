package com.drareria.consumer

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.PendingIntent
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import app.headphone.model.HeadphoneViewModel
import app.account.AnalyticsTracker
import app.account.BaseActivity
import app.account.DontAskRationaleDialog
import app.account.EmptyCallbacks
import app.account.ErrorObserver
import app.account.InitialisationCoroutine
import app.account.LifecycleHooks
import app.account.LoginView
import app.account.MainViewModel
import app.account.PlayerTrackObserver
import app.account.RationaleDialogFragment
import app.account.ResultCallback
import app.account.SearchCloseListener
import app.account.SearchQueryListener
import app.account.SpotifyLoginHelper
import app.account.SpotifyTokenCallback
import app.account.UserSession
import app.iris.main.config.ServerConfig
import app.iris.main.databinding.MainActivityBinding
import app.utils.PreferencesKt.clearUserPreferences
import app.library.MessageDialogFragment
import app.library.SearchViewModel
import app.network.touch.TouchAreaExpander
import control.headphones.isConnected
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import app.common.popup.AppUtils
import app.firmware.FirmwareManager
import spotify.api.SpotifySettings
import spotify.api.TokenService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.drareria.consumer.ui.profile.RegisterActivity
import com.spotify.sdk.android.auth.AuthorizationResponse
import com.spotify.sdk.android.auth.LoginActivity
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import unnamed.ClickHandler
import unnamed.ObserverHandler
import unnamed.TokenSaver

class MainActivity : BaseActivity(), LifecycleHooks, ResultCallback, LoginView, SpotifyLoginHelper.SpotifyLoginCallbacks {
    /**
     * navController, binding and the view models are assigned in onCreate; reading them earlier
     * throws UninitializedPropertyAccessException, and the companion's static accessors pass that
     * on to Java callers.
     */
    lateinit var navController: NavController
    lateinit var playerViewModel: PlayerViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var searchViewModel: SearchViewModel
    lateinit var binding: MainActivityBinding
    /**
     * Set only when pausePlayback actually paused playing audio, and cleared by resumePlayback, so
     * resume restarts only playback this activity paused and a second pause cannot overwrite the
     * flag.
     */
    private var wasPlaying = false
    lateinit var headphoneModel: HeadphoneViewModel
    @JvmField val TAG: String = "MainActivity"
    /**
     * Marker looked for inside Spotify authorization error text; onActivityResult opens everything
     * after it as a URL in the browser.
     */
    private val responseRedirectPrefix = "Response redirect-uri: "
    lateinit var playerFragment: BottomSheetDialogFragment
    /**
     * Last mode applied by setFullscreenMode; because that method translates views relative to
     * where they already are, this guard stops a repeated call from shifting the bars a second
     * time.
     */
    private var fullscreen = false

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        fun start(context: Context, extras: Bundle?) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getMainViewModel(activity: MainActivity): MainViewModel = activity.mainViewModel

        @JvmStatic
        fun getSearchViewModel(activity: MainActivity): SearchViewModel = activity.searchViewModel

        @JvmStatic
        fun getNavController(activity: MainActivity): NavController = activity.navController

        @JvmStatic
        fun showSearchBar(activity: MainActivity) = activity.showSearchBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first, because every binding and findViewById access below
        // and in the other methods relies on this layout.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The firmware manager is built from the firmware host of the active ServerConfig and
        // stores its files in the app cache directory.
        val fwApiBase = ServerConfig.current.fwHost
        headphoneModel.fwManager =
            FirmwareManager(fwApiBase, headphoneModel.context.cacheDir)

        lifecycleScope.launchWhenStarted {
            // collectLatest cancels the running block when connectionState emits again, and that
            // cancellation is what ends the inner deviceStateFlow collect below, which otherwise
            // never returns; launchWhenStarted also suspends the whole collection while the
            // activity is stopped.
            headphoneModel.connectionState.collectLatest { connected ->
                if (isConnected(headphoneModel)) {
                    AnalyticsTracker.analytics.logEvent("headphones_connected", null)

                    // As soon as we connect, show the current stored state
                    val initialIrisState = headphoneModel.device?.deviceStateFlow?.value?.irisEnabled ?: false
                    setIrisSwitchChecked(initialIrisState)

                    // Also start listening for future updates
                    headphoneModel.device?.deviceStateFlow?.collect { state ->
                        setIrisSwitchChecked(state.irisEnabled!!)
                    }

                } else {
                    // On disconnect the view model's iris flag and the switch are both forced off,
                    // the same state setIrisSwitchChecked(false) would produce.
                    playerViewModel.setIrisEnabled(false)
                    findViewById<SwitchCompat>(R.id.iris_switch_widget).isChecked = false
                }
            }
        }

        // Each activity creation starts a fresh session: Spotify mode off, access token emptied
        // and the buy-headphones-shown flag reset. PREF_SPOTIFY_REFRESH_TOKEN is left untouched,
        // which lets the check near the end of onCreate reconnect Spotify.
        IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("PREF_IS_SPOTIFY_MODE", false)
            .apply()

        IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .putString("PREF_SPOTIFY_TOKEN", "")
            .apply()

        IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("PREF_BUY_HEADPHONES_SHOWN_IN_CURRENT_SESSION", false)
            .apply()

        // ViewModelProvider(this) scopes the view models to this activity, so they survive
        // configuration changes and fragments asking for the activity scope get the same
        // instances. The launchWhenStarted block above can use playerViewModel because it first
        // runs only after onCreate returns and the activity is started.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // playerViewModel is registered as an observer of this activity's lifecycle, so it
        // receives the activity's lifecycle events.
        lifecycle.addObserver(playerViewModel)

        // The cast throws if R.id.nav_host_fragment is absent or is not a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController

        lifecycleScope.launchWhenStarted(InitialisationCoroutine(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)

        // Bottom navigation is wired here only on a fresh start; after recreation
        // onRestoreInstanceState does it instead, so each creation wires it once.
        if (savedInstanceState == null)
            setupBottomNavigation()

        // The built-in title is hidden because the separate toolbar_title TextView, driven by
        // showTitle and setupBottomNavigation, shows the screen title.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        findViewById<SearchView>(R.id.search_view).apply {
            // searchableInfo is set in onCreateOptionsMenu
            setIconifiedByDefault(true)
            setOnSearchClickListener(ClickHandler(1, this@MainActivity))
            setOnCloseListener(SearchCloseListener(this@MainActivity))
            setOnQueryTextListener(SearchQueryListener(this@MainActivity))
        }

        // One PlayerFragment instance is created per activity creation and kept in playerFragment.
        playerFragment = PlayerFragment()
        binding.playerWidgetFragment.apply { setOnClickListener(ClickHandler(2, this@MainActivity)) }
        // clipToOutline clips the widget's drawing to its outline, which comes from its
        // background.
        binding.playerWidgetFragment.apply { clipToOutline = true }

        // Expand the click radius for the back button
        val menuItemsLayout = findViewById<LinearLayout>(R.id.menu_items_layout)
        val backBtn = findViewById<ImageButton>(R.id.backBtn)
        // post defers the expansion until after layout, when the button's bounds inside
        // menu_items_layout are known; the 20 dp margin is converted to pixels by AppUtils.dpToPx.
        menuItemsLayout.post(TouchAreaExpander(backBtn, AppUtils.dpToPx(20), menuItemsLayout))

        findViewById<ImageButton>(R.id.backBtn).apply { setOnClickListener(ClickHandler(3, this@MainActivity)) }

        // Observers registered with this activity as owner receive values only while it is at
        // least started and are removed when it is destroyed.
        playerViewModel.playerState.playing.observe(this, ObserverHandler(3, this@MainActivity))

        // Expand the click radius for the min player button
        val playBtnWidget = findViewById<ImageButton>(R.id.play_btn_widget)
        // Here 60 is passed as a raw value, not through dpToPx as the 20 dp back-button margin is.
        binding.playerWidgetFragment.post(TouchAreaExpander(playBtnWidget, 60, binding.playerWidgetFragment))

        //min player button click listener
        findViewById<ImageButton>(R.id.play_btn_widget).apply { setOnClickListener(ClickHandler(4, this@MainActivity)) }

        playerViewModel.connected.observe(this, ObserverHandler(4, this@MainActivity))

        playerViewModel.playerState.track.observe(this, PlayerTrackObserver(this@MainActivity))

        // Switch logic
        findViewById<SwitchCompat>(R.id.iris_switch_widget).apply {
            setOnClickListener(ClickHandler(0, this@MainActivity))
        }

        // The access token and refresh token LiveData both go to TokenSaver, told apart by the
        // first argument (0 and 1).
        playerViewModel.playerState.accessToken.observe(this, TokenSaver<String?>(0, this@MainActivity))

        // onRefreshTokenFound writes the Spotify refresh token here.
        playerViewModel.spotifyRefreshToken.observe(this, TokenSaver<String?>(1, this@MainActivity))

        playerViewModel.playerState.irisPluginEnabled.observe(this, ObserverHandler(0, this@MainActivity))

        //UI stuff
        mainViewModel.connectivityState.observe(this, ObserverHandler(1, this@MainActivity))

        mainViewModel.connectivityLiveData.observe(this, ObserverHandler(2, this@MainActivity))

        mainViewModel.errorData.observe(this, ErrorObserver(this@MainActivity))

        // A non-empty stored refresh token restarts the Spotify connection right away;
        // onRefreshTokenFound also republishes it to spotifyRefreshToken, whose TokenSaver
        // observer was registered just above.
        if (IrisApplication.getApplicationContext().getSharedPreferences(
                "IRIS_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("PREF_SPOTIFY_REFRESH_TOKEN", "")!!.isNotEmpty()
        ) {
            onRefreshTokenFound(
                IrisApplication.getApplicationContext().getSharedPreferences(
                    "IRIS_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString("PREF_SPOTIFY_REFRESH_TOKEN", "")!!
            )
        }

        // The same SearchStateObserver class handles both streams: code 0 for playerReadyState and
        // code 1 for the search flag, which the code-0 branch can itself reset to false.
        mainViewModel.playerReadyState.observe(this, SearchStateObserver(0, this@MainActivity))

        searchViewModel.getFlagLiveData().observe(this, SearchStateObserver(1, this@MainActivity))
    }

    /**
     * Leaves the drawer unlocked and shows the signed-out header: back button visible, settings
     * and hamburger hidden; the final setSettingsButtonHidden repeats what
     * updateHeaderButtons(false) already did.
     */
    override fun showProgress() {
        setDrawerLocked(false)
        updateHeaderButtons(false)
        setSettingsButtonHidden(true)
    }

    /**
     * Resolves playerReadyState from the storage permission. If it is granted, the value is true
     * at once; if not and promptIfDenied is false, it is false. Otherwise a rationale dialog is
     * shown when Android asks for one, else the system prompt is requested with code 1799, whose
     * answer arrives in onRequestPermissionsResult.
     */
    fun requestStoragePermission(promptIfDenied: Boolean) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (promptIfDenied) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Show rationale dialog
                    RationaleDialogFragment(this, 1799, object : RationaleDialogFragment.RationaleCloseCallback {
                        override fun onClose() {
                            // Writing the current value back makes LiveData dispatch it again, so
                            // observers such as SearchStateObserver run again after the dialog
                            // closes even though nothing changed.
                            mainViewModel.playerReadyState.value = mainViewModel.playerReadyState.value
                        }
                    }).show(supportFragmentManager, "Storage Rationale dialog")
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1799)
                }
            } else {
                mainViewModel.playerReadyState.value = false
            }
        } else {
            mainViewModel.playerReadyState.value = true
        }
    }

    /**
     * Keeps the view model flag and the switch in step. Setting isChecked from code does not fire
     * the switch's OnClickListener, so this does not loop back into the ClickHandler attached in
     * onCreate.
     */
    private fun setIrisSwitchChecked(enabled: Boolean) {
        playerViewModel.setIrisEnabled(enabled)
        findViewById<SwitchCompat>(R.id.iris_switch_widget).apply {
            isChecked = enabled
        }
    }

    /**
     * A null or empty title becomes empty text. The title is hidden while the search view is
     * visible and expanded, and shown in every other case; visibility is written only when it
     * differs.
     */
    override fun showTitle(message: String?) {
        findViewById<TextView>(R.id.toolbar_title).apply {
            text = if (message.isNullOrEmpty()) "" else message
        }

        if (findViewById<SearchView>(R.id.search_view).visibility == View.VISIBLE &&
            !findViewById<SearchView>(R.id.search_view).isIconified) {

            if (findViewById<TextView>(R.id.toolbar_title).visibility == View.VISIBLE)
                findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
        } else {
            if (findViewById<TextView>(R.id.toolbar_title).visibility != View.VISIBLE)
                findViewById<TextView>(R.id.toolbar_title).visibility = View.VISIBLE
        }
    }

    override fun getImageButton(): ImageButton {
        return findViewById<ImageButton>(R.id.settingsBtn)
    }

    override fun setHamburgerButton(iconRes: Int, onClickListener: View.OnClickListener) {
        findViewById<ImageButton>(R.id.hamburgerBtn).setImageResource(iconRes)
        findViewById<ImageButton>(R.id.hamburgerBtn).setOnClickListener(onClickListener)
    }

    /**
     * The !! makes a null error message throw NullPointerException instead of showing anything.
     */
    override fun onLoginError(error: String?) {
        showErrorMessage(error!!)
    }

    /**
     * Publishes the token to spotifyRefreshToken, observed by TokenSaver, and connects using the
     * client id and secret joined with ':' and Base64-encoded with NO_WRAP so no newline is
     * appended. For example, id a and secret b give the string YTpi.
     */
    override fun onRefreshTokenFound(refreshToken: String) {
        playerViewModel.spotifyRefreshToken.value = refreshToken
        playerViewModel.connectSpotify(refreshToken, Base64.encodeToString("${SpotifySettings.clientId}:${SpotifySettings.clientSecret}".toByteArray(), Base64.NO_WRAP))
    }

    /**
     * A false value shows a one-button Premium-required dialog with EmptyCallbacks; a true value
     * reports an authentication failure through showErrorMessage.
     */
    override fun onPremiumStatus(hasPremium: Boolean) {
        if (!hasPremium) {
            MessageDialogFragment(
                getString(R.string.need_spotify_premium_title),
                getString(R.string.need_spotify_premium_message),
                getString(R.string.ok),
                null,
                EmptyCallbacks()
            ).show(supportFragmentManager, "Need Spotify Premium dialog")
        } else {
            showErrorMessage(getString(R.string.failed_to_authenticate_with_spotify))
        }
    }

    /**
     * The refresh token is stored before connecting, so the check in a later onCreate finds it and
     * reconnects automatically.
     */
    override fun onPremiumConfirmed(refreshToken: String) {
        val shared = IrisApplication.getApplicationContext()
            .getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
        shared.edit()
            .putString("PREF_SPOTIFY_REFRESH_TOKEN", refreshToken)
            .apply()

        onRefreshTokenFound(refreshToken)
    }

    private fun setupBottomNavigation() {
        // setupWithNavController installs its own item listener, and the listener set just after
        // it replaces that one, so title updates and navigation both happen in the custom
        // listener.
        binding.bottomNavigationView.setupWithNavController(navController)
        val appbarTitle = findViewById<TextView>(R.id.toolbar_title).apply { text = getString(R.string.library_title) }
        binding.bottomNavigationView.apply { setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Re-tapping the selected item returns false and does nothing. Otherwise the title
                // follows the target (actionHeadphones shows headphones_title, actionWellness
                // clears it, unknown ids show app_label), and navigation then goes through
                // onNavDestinationSelected.
                if (binding.bottomNavigationView.selectedItemId != item.itemId) {
                    appbarTitle.text = when (item.itemId) {
                        R.id.actionWellness -> ""
                        R.id.actionLibrary -> getString(R.string.library_title)
                        R.id.actionHeadphones -> getString(R.string.headphones_title)
                        else -> getString(R.string.app_label)
                    }
                    return item.onNavDestinationSelected(navController)
                }

                return false
            }
        }) }

        // Toggles the end-edge drawer with the same logic DrawerToggleClickListener applies;
        // showLoginPrompt later replaces this listener with that class.
        findViewById<ImageButton>(R.id.hamburgerBtn).apply { setOnClickListener {
            if (binding.sideDrawer.isDrawerOpen(GravityCompat.END)) {
                binding.sideDrawer.closeDrawer(GravityCompat.END)
            } else {
                binding.sideDrawer.openDrawer(GravityCompat.END)
            }
        } }
    }

    /**
     * Order matters: setSearchLevel(false) shows the back button, then updateHeaderButtons(true)
     * hides it again and shows settings and hamburger, leaving the signed-in header with the
     * search view hidden.
     */
    override fun resetView() {
        setFullscreenMode(false)
        setDrawerLocked(false)
        setSearchLevel(false)
        updateHeaderButtons(true)
    }

    /**
     * Trace: updateHeaderButtons(false) shows back and hides settings and hamburger, then
     * setSearchLevel(true) shows the search view and hides back again, leaving only the search
     * view among these controls.
     */
    override fun showSignUp() {
        setDrawerLocked(false)
        updateHeaderButtons(false)
        setSearchLevel(true)
        setSettingsButtonHidden(true)
    }

    /**
     * Restores the hamburger icon, enlarges its touch area by 25 dp once laid out, and makes it
     * toggle the side drawer.
     */
    override fun showLoginPrompt() {
        val hamburgerBtn = findViewById<ImageButton>(R.id.hamburgerBtn)
        hamburgerBtn.setImageResource(R.drawable.ic_hamburger)
        // Expand the click radius for the hamburger button
        val menuItemsLayout = findViewById<LinearLayout>(R.id.menu_items_layout)
        menuItemsLayout.post(TouchAreaExpander(hamburgerBtn, AppUtils.dpToPx(25), menuItemsLayout))
        hamburgerBtn.setOnClickListener(DrawerToggleClickListener(binding))
    }

    /**
     * An open drawer consumes the back press; otherwise the dispatcher gives registered
     * OnBackPressedCallbacks the press before its default handling.
     */
    override fun onBackPressed() {
        if (binding.sideDrawer.isDrawerOpen(GravityCompat.END)) {
            binding.sideDrawer.closeDrawer(GravityCompat.END)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Pauses only audio that is currently playing, and only once; if nothing was playing,
     * wasPlaying stays false and resumePlayback later does nothing.
     */
    override fun pausePlayback() {
        if (playerViewModel.playerState.playing.value == true && wasPlaying == false) {
            playerViewModel.pauseIris()
            wasPlaying = true
        }
    }

    /**
     * Restarts playback only if pausePlayback paused it, then clears the flag so a second resume
     * call is a no-op.
     */
    override fun resumePlayback() {
        if (wasPlaying) {
            playerViewModel.playIris()
            wasPlaying = false
        }
    }

    /**
     * Undoes the centred search layout set by SearchStateObserver: title shown, search view
     * aligned to the start, and the view collapsed back to its icon.
     */
    fun showSearchBar() {
        findViewById<TextView>(R.id.toolbar_title).visibility = View.VISIBLE

        val params = findViewById<SearchView>(R.id.search_view).layoutParams as LinearLayout.LayoutParams
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        findViewById<SearchView>(R.id.search_view).layoutParams = params
        findViewById<SearchView>(R.id.search_view).onActionViewCollapsed()
    }

    /**
     * Only the access token is emptied here; the refresh token stays stored for the next start.
     */
    override fun onDestroy() {
        IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE)
            .edit().putString("PREF_SPOTIFY_TOKEN", "").apply()

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The SearchView takes its searchable configuration from the metadata registered for this
        // activity's component name.
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.search_view).apply {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        // NavigationView Item Selected Listener
        binding.navigationView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
                // Returning true shows the item as selected. Website and learn fall through to the
                // closeDrawers call after the when; sign-out closes the drawers itself and returns
                // early, and unknown ids return false with the drawer left open.
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    println("NavigationItemSelectedListener item.itemId: ${item.itemId}")
                    when (item.itemId) {
                        R.id.irisWebsite -> {
                            val site = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.irisweburl)))
                            startActivity(site)
                        }
                        R.id.learn -> {
                            navController.navigate(R.id.action_global_learnFragment, Bundle(), null, null)
                        }
                        R.id.signOut -> {
                            // Sign-out clears the UserSession fields and resets signingIn before
                            // signInAnonymously, wipes stored user preferences, then opens
                            // RegisterActivity and finishes this activity.
                            UserSession.auth.signOut()
                            UserSession.currentUser = null
                            UserSession.userId = null

                            UserSession.signingIn = false

                            UserSession.signInAnonymously()
                            clearUserPreferences()

                            binding.sideDrawer.closeDrawers()
                            startActivity(Intent(this@MainActivity, RegisterActivity::class.java))
                            finish()

                            // finish only schedules destruction, so this pause still runs on the
                            // live view model afterwards.
                            playerViewModel.pauseIris()

                            return true
                        }
                        else -> {
                            return false
                        }
                    }

                    // Close the drawer for these selections
                    binding.sideDrawer.closeDrawers()

                    return true
                }
            })

        return true
    }

    override fun hideProgress() {
        findViewById<ImageButton>(R.id.backBtn).visibility = View.GONE
    }
    fun findCachedView(id: Int): View? = findViewById(id)

    fun setPlayerOverlayExpanded(expanded: Boolean) {
        binding.playerWidgetFragment.isSelected = expanded
    }

    fun setToolbarHidden(hide: Boolean) {
        findViewById<Toolbar>(R.id.toolbar).visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * The main progress bar is hidden first, then the same progress bar view is handed to
     * AppUtils.showErrorInProgress with the message.
     */
    fun showErrorMessage(error: String) {
        setProgressVisible(false)
        AppUtils.showErrorInProgress(binding.progressbarMain, error, true)
    }

    /**
     * The back button is always the opposite of settings and hamburger: signed in shows the two
     * menu buttons, otherwise only back.
     */
    fun updateHeaderButtons(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            findViewById<ImageButton>(R.id.settingsBtn).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.hamburgerBtn).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.backBtn).visibility = View.GONE
        } else {
            findViewById<ImageButton>(R.id.settingsBtn).visibility = View.GONE
            findViewById<ImageButton>(R.id.hamburgerBtn).visibility = View.GONE
            findViewById<ImageButton>(R.id.backBtn).visibility = View.VISIBLE
        }
    }

    /**
     * The toolbar is hidden exactly when the drawer becomes locked closed. Each branch acts only
     * when the END edge's mode differs, so locking twice hides the toolbar once and the second
     * call does nothing; the new mode is set for every edge.
     */
    fun setDrawerLocked(locked: Boolean) {
        binding.let {
            if (locked) {
                if (it.sideDrawer.getDrawerLockMode(GravityCompat.END) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    it.sideDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    setToolbarHidden(true)
                }
            } else {
                if (it.sideDrawer.getDrawerLockMode(GravityCompat.END) != DrawerLayout.LOCK_MODE_UNLOCKED) {
                    it.sideDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    setToolbarHidden(false)
                }
            }
        }
    }

    fun setSettingsButtonHidden(hide: Boolean) {
        findViewById<ImageButton>(R.id.settingsBtn).visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Moves the bars with zero-duration relative translations, so each call must flip the state to
     * take effect; the bottom bars' visibility changes 300 ms after the move starts.
     */
    fun setFullscreenMode(enable: Boolean) {
        if (fullscreen != enable) {
            fullscreen = enable
            // Slide the bottom bars down and the toolbar up (or back)
            val posAdjust = binding.bottomNavigationView.height.toFloat() + binding.playerWidgetFragment.height
            // Both bottom bars move by their combined height, and the toolbar moves up by its own
            // height. For example, nav 56 px and widget 64 px give posAdjust 120: entering
            // fullscreen moves both bars down 120, and leaving applies -1 to move them back.
            // Heights are read at call time, so a call before layout moves nothing.
            val bars = listOf(Pair(binding.bottomNavigationView, posAdjust), Pair(binding.playerWidgetFragment, posAdjust), Pair(findViewById<Toolbar>(R.id.toolbar), -findViewById<Toolbar>(R.id.toolbar).height.toFloat()))
            val posMod = if (enable) 1 else -1
            val visibility = if (enable) View.GONE else View.VISIBLE
            bars.forEach {
                // Each of the three animations posts its own delayed visibility change, so the
                // same value is applied to both bottom bars three times.
                it.first.animate().translationYBy(it.second * posMod).setDuration(0).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        Handler().postDelayed({
                            binding.bottomNavigationView.visibility = visibility
                            binding.playerWidgetFragment.visibility = visibility
                        }, 300)
                    }
                }).start()
            }
        }
    }

    /**
     * true is the top level (search view shown, back hidden); false shows back and hides the
     * search view.
     */
    fun setSearchLevel(mainLevel: Boolean) {
        if (mainLevel) {
            findViewById<SearchView>(R.id.search_view).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.backBtn).visibility = View.GONE
        } else if (!mainLevel) {
            findViewById<SearchView>(R.id.search_view).visibility = View.GONE
            findViewById<ImageButton>(R.id.backBtn).visibility = View.VISIBLE
        }
    }

    /**
     * Request code 1337 carries a Spotify authorization response; results for every code are
     * afterwards forwarded to the nav host's child fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 1337) {
            // A cancelled result, or an intent without a response, is turned into an EMPTY
            // response, so the branches below never see null.
            val response: AuthorizationResponse =
                if (resultCode == RESULT_OK && LoginActivity.getResponseFromIntent(intent) != null)
                    LoginActivity.getResponseFromIntent(intent)
                else
                    AuthorizationResponse.Builder().setType(AuthorizationResponse.Type.EMPTY).build()

            response.type.let {
                when (it) {
                    AuthorizationResponse.Type.CODE -> {
                        val code = response.code

                        // Credentials are set on the shared TokenService holder before the request
                        // is built, in the same encoded form onRefreshTokenFound uses, and the
                        // code is exchanged with the authorization_code grant.
                        val encodedId = "${SpotifySettings.clientId}:${SpotifySettings.clientSecret}"
                        TokenService.TokenServiceHolder.basicCredentials =
                            Base64.encodeToString(encodedId.toByteArray(), Base64.NO_WRAP)
                        val call = TokenService.TokenServiceHolder.service.requestToken(
                            "authorization_code", code, "consumerapp://spotifycallback"
                        )
                        val liveDataCopy = mainViewModel.spotifyLoggedInState
                        // The asynchronous token response goes to SpotifyTokenCallback, together
                        // with spotifyLoggedInState and this activity.
                        call.enqueue(SpotifyTokenCallback(liveDataCopy, this))
                    }

                    AuthorizationResponse.Type.TOKEN -> {
                    }

                    AuthorizationResponse.Type.ERROR -> {
                        // A user refusal posts an error built from the current connectivity value,
                        // and the !! throws if none is set yet. An error containing the redirect
                        // marker opens its trailing URL, so "Response redirect-uri: X" opens X.
                        // Every error path then posts spotifyLoggedInState false.
                        if (response.error == "AUTHENTICATION_DENIED_BY_USER")
                            mainViewModel.errorData.postValue(
                                AppUtils.createErrorData(mainViewModel.connectivityLiveData.value!!, IllegalArgumentException("Please accept terms to access Spotify")))
                        else if (response.error.contains(responseRedirectPrefix)) {
                            val url = response.error.substringAfter(responseRedirectPrefix)
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(browserIntent)
                        }
                        mainViewModel.spotifyLoggedInState.postValue(false)
                    }

                    AuthorizationResponse.Type.EMPTY -> {
                        // An OK result carrying no usable response counts as not logged in; a
                        // cancelled result, turned into EMPTY above, posts nothing.
                        if (resultCode == RESULT_OK) {
                            mainViewModel.spotifyLoggedInState.postValue(false)
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        // Forward the result to the fragments of the root nav host fragment
        val host = supportFragmentManager.fragments.firstOrNull() as? NavHostFragment
        // The first fragment of the activity's manager is taken as the nav host, and if it is not
        // one, nothing is forwarded. Every request code is passed on, including 1337.
        if (host != null) {
            for (child in host.childFragmentManager.fragments) {
                child.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /**
     * White mode gives a white toolbar, marine tints and title, and home shown; otherwise the
     * toolbar is transparent with white tints and title, and home is hidden. The !! relies on
     * setSupportActionBar having run in onCreate.
     */
    fun applyToolbarTheme(whiteBackground: Boolean) {
        if (whiteBackground) {
            findViewById<Toolbar>(R.id.toolbar).background = getDrawable(R.color.white)

            findViewById<ImageButton>(R.id.backBtn).imageTintList = getColorStateList(R.color.marine)

            findViewById<ImageButton>(R.id.hamburgerBtn).imageTintList = getColorStateList(R.color.marine)

            findViewById<TextView>(R.id.toolbar_title).setTextColor(resources.getColor(R.color.marine, theme))

            supportActionBar!!.setDisplayShowHomeEnabled(true)
        } else {
            findViewById<Toolbar>(R.id.toolbar).background = getDrawable(android.R.color.transparent)

            findViewById<ImageButton>(R.id.backBtn).imageTintList = getColorStateList(R.color.white)

            findViewById<ImageButton>(R.id.hamburgerBtn).imageTintList = getColorStateList(R.color.white)

            findViewById<TextView>(R.id.toolbar_title).setTextColor(resources.getColor(R.color.white, theme))

            supportActionBar!!.setDisplayShowHomeEnabled(false)
        }
    }

    /**
     * Shares a saved image from filesDir/shareable_images, together with a text message, through
     * the system chooser.
     */
    override fun onResult(message: String, graphic: String, isInvite: Boolean) {
        val dir = File(filesDir, "shareable_images")
        // getUriForFile throws IllegalArgumentException unless the authority matches a declared
        // FileProvider whose paths include this directory; the read flag lets the chosen app open
        // the content URI.
        val fileUri = FileProvider.getUriForFile(
            this,
            "com.irislistenwell.fileprovider",
            File(dir, graphic)
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_STREAM, fileUri)
            type = "image/jpg"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val receiverIntent = Intent(this, IntentChooserReceiver::class.java).apply {
            putExtra("share_type", if (isInvite) "invite" else "share")
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares and
        // replaces its extras, so share_type reflects the latest call.
        val receiverIntentPI = PendingIntent.getBroadcast(
            this,
            0,
            receiverIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The receiver is told which target was chosen
        startActivity(Intent.createChooser(
            intent,
            getString(R.string.share_iris),
            receiverIntentPI.intentSender
        ))
    }

    /**
     * Writes visibility only when it actually changes; hiding uses GONE, so the bar takes no
     * layout space.
     */
    fun setProgressVisible(visible: Boolean) {
        binding.let {
            if (visible) {
                if (it.progressbarMain.visibility != View.VISIBLE) {
                    it.progressbarMain.visibility = View.VISIBLE
                }
            } else if (!visible) {
                if (it.progressbarMain.visibility == View.VISIBLE) {
                    it.progressbarMain.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only 1799, the code used by requestStoragePermission, changes state here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty()) {
                    grantResults[0]
                }
            }
            1799 -> {
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as denied: [] gives false and [GRANTED] gives true.
                mainViewModel.playerReadyState.value = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (!mainViewModel.playerReadyState.value!!) {
                    // When Android no longer offers a rationale after a denial, a
                    // DontAskRationaleDialog is shown, and closing it re-emits playerReadyState.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                        DontAskRationaleDialog(this, 1799, object : RationaleDialogFragment.RationaleCloseCallback {
                            override fun onClose() {
                                mainViewModel.playerReadyState.value = mainViewModel.playerReadyState.value
                            }
                        }).show(supportFragmentManager, "DontAsk Rationale dialog")
                }
            }
        }
    }

    /**
     * Counterpart of the savedInstanceState check in onCreate: on recreation the bottom navigation
     * is wired here instead.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }
}
