package com.drareria.consumer.headphones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drareria.consumer.ScreenLayoutKt.layOutScreen;
import static com.drareria.consumer.ScreenLayoutKt.roomToTap;
import static com.drareria.consumer.ScreenLayoutKt.seenOnScreen;
import static com.drareria.consumer.ScreenLayoutKt.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.DependencyContainer;
import app.account.UserSession;

import dagger.hilt.internal.GeneratedComponentManager;
import app.device.ble.IrisState;
import app.headphone.model.HeadphoneViewModel;
import app.headphones.IrisLevelsFragment;
import app.iris.backend.BackendStandIn;
import app.iris.main.config.ServerConfig;

import com.drareria.consumer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.headset.BondingDeviceShadow;
import standin.headset.HeadsetRig;
import standin.headset.StandInHeadset;

/**
 * The headphones tab against the stand-in headset: the host routes to the dashboard once the
 * remembered headset is synced, and each screen's action comes back in the headset's state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = com.drareria.consumer.ScreenLayoutKt.PHONE, shadows = BondingDeviceShadow.class, application = com.drareria.consumer.IrisApplication.class)
public class HeadphonesScreensTest {
    private static final String ADDRESS = "00:11:22:33:44:10";
    /**
     * Phone ids kept in the headset's list. The forget step checks that only PHONE_B remains.
     */
    private static final byte[] PHONE_A = {1, 1, 1, 1};
    private static final byte[] PHONE_B = {2, 2, 2, 2};

    private StandInHeadset headset;
    private BackendStandIn backend;
    private ActivityController<HeadphonesTestHost> controller;
    private HeadphonesTestHost host;

    @Before
    public void rememberedHeadsetInRange() throws Exception {
        backend = new BackendStandIn(BackendStandIn.DEFAULT_DATA, 0);
        ServerConfig.setCurrent(new ServerConfig.Hosts(backend.baseUrl(), backend.baseUrl()));
        UserSession.userId = "test-token";
        // The adapter starts on. The Bluetooth-off test turns it off before open.
        shadowOf(HeadsetRig.adapter()).setEnabled(true);
        headset = new StandInHeadset(ADDRESS, "Headset W");
        // The headset knows two phones: A is connected and B is only remembered. So the dashboard
        // counts one connection, and the connections screen starts with one row in each list.
        headset.phones.add(new StandInHeadset.Phone(PHONE_A, "Phone A", true));
        headset.phones.add(new StandInHeadset.Phone(PHONE_B, "Phone B", false));
        HeadsetRig.place(headset);
        // No tutorial flag is written here, so tests that skip firstRunDone land on the rename
        // screen for this remembered headset.
        prefs().edit().putString("last_connected_device", ADDRESS).putString("last_connected_device_model", "W").apply();
    }

    @After
    public void stopBackend() {
        // Null when no test opened the tab. Otherwise the activity is taken down before the
        // backend it talks to is closed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.close();
    }

    /**
     * Mode 0 is private mode. This is the file whose keys the tests seed and then check.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("iris_headphone_prefs", 0);
    }

    /** First run done: the tutorial flag is stored, so no rename is offered. */
    private static void firstRunDone(boolean tourToo) {
        // tourToo true writes show_headphones_tour false, so neither the tutorial nor the tour
        // shows. false leaves the tour to run, which tourRunsOnceAndSkipEndsIt needs.
        prefs().edit().putBoolean("show_headphones_tutorial", false).putBoolean("show_headphones_tour", !tourToo).apply();
    }

    private void open() {
        // setup runs create through resume, so the host fragment and its nav graph exist on
        // return. The screen it routes to may still be settling.
        controller = Robolectric.buildActivity(HeadphonesTestHost.class).setup();
        host = controller.get();
    }

    private NavHostFragment navHost() {
        // Two levels: first the host fragment the activity added under CONTAINER, then the nav
        // host among that fragment's children.
        Fragment hostFragment = host.getSupportFragmentManager().findFragmentById(HeadphonesTestHost.CONTAINER);
        return (NavHostFragment) hostFragment.getChildFragmentManager().findFragmentById(R.id.headphones_navigation_host);
    }

    private NavController nav() {
        return navHost().getNavController();
    }

    private boolean at(int destination) {
        // Yields false, rather than throwing, before the graph has a current destination.
        return nav().getCurrentDestination() != null && nav().getCurrentDestination().getId() == destination;
    }

    private Fragment screen() {
        // The nav host's primary navigation fragment is the screen of the current destination.
        // Sheets are found through fragment lists instead.
        return navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The headphone model the app's container hands every headphone screen. */
    private static HeadphoneViewModel model() {
        // The application is cast to its generated component to reach the same DependencyContainer
        // the test host hands the firmware manager to. So the state seen here is what the screens
        // see.
        Object component = ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
        return ((DependencyContainer) component).getHeadphoneRepository();
    }

    private static IrisState state() {
        // Latest value of the device state flow. settle conditions re-read it on every check.
        return model().getDevice().getDeviceStateFlow().getValue();
    }

    private <T extends View> T view(int id) {
        // requireView throws when the current screen has no view, so callers wait for the
        // destination first.
        return screen().requireView().findViewById(id);
    }

    /** Opens the tab and waits for the dashboard of the synced headset. */
    private void openDashboard() {
        open();
        // All three must hold: the destination id, the fragment actually shown, and a device state
        // marked available.
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphones) && screen() instanceof HeadphonesFragment && state().available));
        // Lets work queued by the first render run before the caller's checks.
        HeadsetRig.idle();
    }

    private void goTo(int destination) {
        // Navigates by id straight from the current graph, skipping the on-screen path to that
        // destination.
        nav().navigate(destination);
        HeadsetRig.idle();
    }

    /** Opens the tab of a user past the first run whose headset is forgotten: the idle screen. */
    private void openWithNoHeadsetRemembered() {
        firstRunDone(true);
        // Removed before open, so the host starts with no device to reconnect to.
        prefs().edit().remove("last_connected_device").remove("last_connected_device_model").apply();
        open();
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesIdle)));
    }

    @Test
    public void addScanAndConnectReachesTheDashboard() {
        openWithNoHeadsetRemembered();
        // Layout gives the views real sizes, so seenOnScreen and tap can judge and reach them.
        layOutScreen(host);
        TextView message = view(R.id.message);
        assertTrue(seenOnScreen(message) && message.getText().toString().equals(host.getString(R.string.buy_headphones_prompt)));

        tap(view(R.id.primary_button));
        // The scan screen's tap button exists only once the scan lists a headset, so both are
        // awaited together.
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesScan) && view(R.id.headphone_tap_button) != null));
        view(R.id.headphone_tap_button).performClick();

        assertTrue(HeadsetRig.settle(() -> at(R.id.headphones) && state().available));
        // Connecting stores the address and model again, after the idle path removed them.
        assertEquals(ADDRESS, prefs().getString("last_connected_device", null));
        assertEquals("W", prefs().getString("last_connected_device_model", null));
    }

    @Test
    public void aHeadsetFoundLaterKeepsThePageTheUserTurnedTo() {
        openWithNoHeadsetRemembered();
        tap(view(R.id.primary_button));
        androidx.viewpager2.widget.ViewPager2 pager = view(R.id.headphones_selection_viewpager);
        // The list must hold two entries before the user turns to the second one, index 1.
        assertTrue(HeadsetRig.settle(() -> pager.getAdapter().getItemCount() == 2));
        pager.setCurrentItem(1, false);

        StandInHeadset later = new StandInHeadset("00:11:22:33:44:11", "Headset X");
        // The scan result is built from the device that place returns and from the headset's own
        // advertisement bytes, with signal strength -50 and timestamp 0.
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(HeadsetRig.place(later),
                android.bluetooth.le.ScanRecord.parseFromBytes(later.advertisement()), -50, 0L);
        // the running scan hears its advertisement
        for (android.bluetooth.le.ScanCallback scan : shadowOf(HeadsetRig.adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        assertTrue(HeadsetRig.settle(() -> pager.getAdapter().getItemCount() == 3));
        HeadsetRig.idle();
        // Page 1 is still shown after the list grew to three, so a new entry must not move the
        // user's page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndWaitingOffersToSwitch() {
        shadowOf(HeadsetRig.adapter()).setEnabled(false);
        open();
        // With the adapter off before open, the tab routes to the Bluetooth-disabled screen.
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesBluetoothDisabled)));
        view(R.id.enable_bluetooth_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // The enable request is started for a result with request code 1.
        assertEquals(1, request.requestCode);

        // the headset is off: the tab waits for it, and "switch headphones" forgets it
        headset.silent = true;
        // The shadow adapter is turned on, and the model is told of the change directly.
        shadowOf(HeadsetRig.adapter()).setEnabled(true);
        model().onBluetoothStateChanged(true);
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesWaiting)));
        // The waiting text is the string formatted with the remembered headset's name.
        assertEquals(host.getString(R.string.waiting_msg, "Headset W"), ((TextView) view(R.id.iris_waiting_message)).getText().toString());
        view(R.id.switch_headphones).performClick();
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesIdle)));
        // Switching removes the remembered address, so a next start would go to the idle screen.
        assertNull(prefs().getString("last_connected_device", null));
    }

    @Test
    public void dashboardShowsTheHeadsetState() {
        firstRunDone(true);
        openDashboard();

        assertEquals("67 %", ((TextView) view(R.id.headphone_battery_level_text)).getText().toString());
        assertEquals(View.GONE, view(R.id.headphone_battery_charging).getVisibility());
        TextView connected = view(R.id.headphone_connections_count);
        assertEquals(View.VISIBLE, connected.getVisibility());
        // The count is 1 because only Phone A starts connected.
        assertEquals("1", connected.getText().toString());
        // The title is the last one the dashboard passed to the host's showTitle.
        assertEquals("Headset W", host.titles.get(host.titles.size() - 1));
        // the user manual, levels and connections buttons show, each with its word below
        layOutScreen(host);
        for (int button : new int[]{R.id.headphone_guide, R.id.headphone_iris_levels, R.id.headphone_connections}) {
            assertTrue(roomToTap(view(button)));
        }
        for (int word : new int[]{R.string.user_manual, R.string.iris_levels, R.string.connections}) {
            // The word is also the assertion message, so a failure names the missing label.
            assertTrue(host.getString(word), showsWord(view(R.id.headphone_controls), host.getString(word)));
        }

        // the charger event shows the charging mark
        headset.setCharging(true);
        // Charging is pushed from the headset side, so the mark must appear without any tap.
        assertTrue(HeadsetRig.settle(() -> view(R.id.headphone_battery_charging).getVisibility() == View.VISIBLE));
    }

    /**
     * Looks only at direct children of the group. A matching text counts only when seenOnScreen
     * also holds for it.
     */
    private static boolean showsWord(ViewGroup group, String word) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && word.equals(((TextView) child).getText().toString()) && seenOnScreen(child)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstConnectionRenamesThenRunsTheTutorialOnce() {
        // Only the tour is turned off. With the tutorial flag unset, the remembered headset leads
        // to rename first.
        prefs().edit().putBoolean("show_headphones_tour", false).apply();
        open();
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesRename)));
        TextView name = view(R.id.device_name);
        // The name field fills in from the headset once it has been read, so the test waits for
        // it.
        assertTrue(HeadsetRig.settle(() -> "Headset W".equals(name.getText().toString())));

        name.setText("Studio");
        view(R.id.continue_button).performClick();
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesTutorial)));
        // The new name must reach both the headset and the model state by the time the tutorial
        // shows.
        assertEquals("Studio", headset.name);
        assertEquals("Studio", state().name);

        // Three slides: the third continue ends on the dashboard.
        for (int slide = 0; slide < 3; slide++) {
            view(R.id.tutorial_continue_button).performClick();
            HeadsetRig.idle();
        }
        assertTrue(at(R.id.headphones));
        // The tutorial flag is now stored as false, the same value firstRunDone writes in other
        // tests.
        assertFalse(prefs().getBoolean("show_headphones_tutorial", true));

        // the next start goes straight to the dashboard
        controller.pause().stop().destroy();
        // A fresh activity over the same preferences and model. openDashboard asserts it reaches
        // the dashboard with no rename step.
        openDashboard();
        assertTrue(at(R.id.headphones));
    }

    @Test
    public void emptyNameIsSentAsTyped() {
        open();
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphonesRename)));
        TextView name = view(R.id.device_name);
        assertTrue(HeadsetRig.settle(() -> "Headset W".equals(name.getText().toString())));
        // The number of frames the headset had received before the click. The frame at this index
        // is therefore the first one sent after continue.
        int before = headset.received.size();

        name.setText("");
        view(R.id.continue_button).performClick();
        HeadsetRig.idle();

        // Compared byte for byte. An empty name still produces a frame, and the headset's name
        // becomes empty.
        assertArrayEquals(new byte[]{0, 0x15, 0x01, 0x04}, headset.received.get(before));
        assertEquals("", headset.name);
    }

    @Test
    public void standbyTimerOptionIsSentInSeconds() {
        firstRunDone(true);
        openDashboard();
        goTo(R.id.hpSettingsFragment);
        // Settings rows share one layout, so the value view is looked up inside the standby row.
        assertEquals("15 minutes", ((TextView) screen().requireView().findViewById(R.id.hp_settings_standby_time)
                .findViewById(R.id.hp_settings_item_value)).getText().toString());
        screen().requireView().findViewById(R.id.hp_settings_standby_time).performClick();
        HeadsetRig.idle();
        assertTrue(at(R.id.headphonesStandby));
        // The stored value shown as 15 minutes has option2 checked on the standby screen.
        assertTrue(((RadioButton) view(R.id.option2)).isChecked());

        view(R.id.option4).performClick();
        // option4 must arrive as 45 * 60 = 2700 seconds, both on the headset and in the model
        // state. The screen then returns to settings.
        assertTrue(HeadsetRig.settle(() -> headset.standbySeconds == 45 * 60 && state().standby == 45 * 60));
        assertTrue(at(R.id.hpSettingsFragment));
    }

    @Test
    public void voicePromptAndLightingSwitchesReachTheHeadset() {
        firstRunDone(true);
        openDashboard();
        goTo(R.id.hpSettingsFragment);
        // Each settings row holds a toggle with the same id, so each toggle is looked up inside
        // its own row.
        SwitchCompat voice = screen().requireView().findViewById(R.id.hp_settings_voice_prompts).findViewById(R.id.switch_hp_toggle_status);
        SwitchCompat lighting = screen().requireView().findViewById(R.id.hp_settings_iris_lighting).findViewById(R.id.switch_hp_toggle_status);
        assertTrue(voice.isChecked());
        assertTrue(lighting.isChecked());

        voice.performClick();
        lighting.performClick();

        // Both settings turn off first on the headset, then in the model state, and the switches
        // follow.
        assertTrue(HeadsetRig.settle(() -> !headset.voicePrompts && !headset.ledEnabled));
        assertTrue(HeadsetRig.settle(() -> !state().voicePromptEnabled && !state().ledEnabled));
        assertFalse(voice.isChecked());
        assertFalse(lighting.isChecked());
    }

    @Test
    public void levelsSheetSendsBothLevels() {
        firstRunDone(true);
        openDashboard();
        tap(view(R.id.headphone_iris_levels));
        HeadsetRig.idle();
        // The levels sheet is not a nav destination, so it is found among the dashboard's sibling
        // fragments.
        IrisLevelsFragment sheet = (IrisLevelsFragment) screen().getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IrisLevelsFragment).findFirst().orElse(null);
        assertNotNull(sheet);
        SeekBar integration = sheet.requireView().findViewById(R.id.iris_integration_slider);
        SeekBar intensity = sheet.requireView().findViewById(R.id.iris_intensity_slider);
        assertEquals(50, integration.getProgress());
        assertEquals(25, intensity.getProgress());

        integration.setProgress(80);
        // setProgress alone does not call onStopTrackingTouch, so the end of a drag is called by
        // hand. 80 must arrive as 0.8 in settings[0], and 10 as 0.1 in settings[3].
        sheet.onStopTrackingTouch(integration);
        intensity.setProgress(10);
        sheet.onStopTrackingTouch(intensity);

        assertTrue(HeadsetRig.settle(() -> headset.settings[0] == 0.8f && headset.settings[3] == 0.1f));
        assertTrue(HeadsetRig.settle(() -> state().integration == 0.8f && state().intensity == 0.1f));

        // the close mark shows on the white sheet and closes it
        View close = sheet.requireView().findViewById(R.id.iris_levels_close);
        assertTrue(roomToTap(close));
        tap(close);
        HeadsetRig.idle();
        // Once closed, the sheet is no longer added to its fragment manager.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void connectionsListConnectDisconnectAndForget() {
        firstRunDone(true);
        openDashboard();
        tap(view(R.id.headphone_connections_button)); // its frame has the click
        HeadsetRig.idle();
        assertTrue(at(R.id.headphoneConnections));
        RecyclerView current = view(R.id.current_connections_list);
        RecyclerView history = view(R.id.history_connections_list);
        // At the start there is one connected phone, A, and one remembered phone, B.
        assertTrue(HeadsetRig.settle(() -> current.getAdapter().getItemCount() == 1 && history.getAdapter().getItemCount() == 1));

        // connect the remembered phone: both connected, so the two-phones message shows
        clickSwitch(history, 0);
        // Connecting B puts both phones in the current list, which shows the two-phone message.
        assertTrue(HeadsetRig.settle(() -> current.getAdapter().getItemCount() == 2));
        assertTrue(headset.phones.get(1).connected);
        assertEquals(View.VISIBLE, view(R.id.max_connections_message).getVisibility());

        // disconnect the first one: it moves to the history
        clickSwitch(current, 0);
        assertTrue(HeadsetRig.settle(() -> current.getAdapter().getItemCount() == 1 && history.getAdapter().getItemCount() == 1));
        assertFalse(headset.phones.get(0).connected);

        // forget it (the swipe's action)
        app.headphones.HeadphoneConnectionsAdapter adapter = (app.headphones.HeadphoneConnectionsAdapter) history.getAdapter();
        // The swipe's handler is invoked directly with the first history item, which is Phone A
        // after the disconnect.
        adapter.onRemove.invoke(adapter.items.get(0));
        assertTrue(HeadsetRig.settle(() -> history.getAdapter().getItemCount() == 0));
        // Forgetting removes the phone from the headset itself, leaving only PHONE_B.
        assertEquals(1, headset.phones.size());
        assertArrayEquals(PHONE_B, headset.phones.get(0).uuid);
    }

    private void clickSwitch(RecyclerView list, int position) {
        // Lays out first, so the row's view holder exists and its switch can be tapped.
        layOutScreen(host);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switch_hp_connection_status));
    }

    @Test
    public void tourRunsOnceAndSkipEndsIt() {
        firstRunDone(false);
        openDashboard();
        // The first tour tip is the latest popup shown on the application.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(tip);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_the_user_manual),
                ((TextView) tip.getContentView().findViewById(R.id.header)).getText().toString());

        // next: the levels tip
        tip.getContentView().findViewById(R.id.btn_got_it).performClick();
        // btn_got_it replaces the first tip with the next one.
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.set_iris_levels),
                ((TextView) levels.getContentView().findViewById(R.id.header)).getText().toString());
        // skip: the tour is over and stays over
        levels.getContentView().findViewById(R.id.skip_tour).performClick();
        assertFalse(levels.isShowing());
        // Skip stores the tour flag as false, so the tour stays over across starts.
        assertFalse(prefs().getBoolean("show_headphones_tour", true));

        controller.pause().stop().destroy();
        openDashboard();
        // The application may still report the earlier, dismissed popup as its latest. So either
        // no popup or one that is not showing passes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null
                || !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void userManualListsSectionsAndOpensOne() {
        firstRunDone(true);
        openDashboard();
        tap(view(R.id.headphone_guide));
        HeadsetRig.idle();
        assertTrue(at(R.id.userManualListFragment));
        RecyclerView list = view(R.id.user_manual_list);
        // Three sections must load before a row is tapped.
        assertTrue(HeadsetRig.settle(() -> list.getAdapter().getItemCount() == 3));
        clickRow(list, 0);
        HeadsetRig.idle();

        assertTrue(at(R.id.userManualDetailsFragment));
        ViewGroup content = view(R.id.user_manual_linear_layout);
        // Five children in order: the title, a text, two numbered steps and an image.
        assertEquals(5, content.getChildCount());
        assertEquals("Getting started", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Charge the headphones fully before the first use.", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("1. Connect the cable to the charging port.", ((TextView) content.getChildAt(2)).getText().toString());
        assertEquals("2. The light turns off when charging is done.", ((TextView) content.getChildAt(3)).getText().toString());
        assertTrue(content.getChildAt(4) instanceof ImageView);
    }

    private void clickRow(RecyclerView list, int position) {
        layOutScreen(host);
        // Taps the row's name view, as a user would.
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hp_user_manual_item_name));
    }

    @Test
    public void newerFirmwareShowsTheBannerAndItsReleaseNotes() {
        firstRunDone(true);
        openDashboard();
        View banner = view(R.id.upgrade_banner);
        // The banner shows once the firmware state finds a release newer than the headset runs.
        assertTrue(HeadsetRig.settle(() -> banner.getVisibility() == View.VISIBLE));

        tap(view(R.id.firmware_whats_new_button));
        HeadsetRig.idle();
        // The finder re-reads the fragment tree on every call, so it can be made before the sheet
        // shows.
        UpdateBottomSheetFragmentFinder sheet = new UpdateBottomSheetFragmentFinder(screen());
        // notes is null until the sheet's page exists, so both conditions are awaited.
        assertTrue(HeadsetRig.settle(() -> sheet.notes() != null && sheet.notes().startsWith("Iris firmware 1.2.0 / DSP 1.0.5\n- Steadier")));
        assertEquals(View.VISIBLE, sheet.updateButton().getVisibility());

        // the close mark shows on the white sheet and closes it
        View close = sheet.whatsNew().findViewById(R.id.icon);
        assertTrue(roomToTap(close));
        tap(close);
        // After the close mark is tapped, no page view is found any more.
        assertTrue(HeadsetRig.settle(() -> sheet.whatsNew() == null));
    }

    @Test
    public void updateFlashesBothImagesWithRisingProgressAndReturnsToTheDashboard() throws Exception {
        firstRunDone(true);
        // The headset's QCC version 1.1.0 is older than the released 1.2.0.
        headset.qccVersion = new int[]{1, 1, 0};
        openDashboard();
        assertTrue(HeadsetRig.settle(() -> view(R.id.upgrade_banner).getVisibility() == View.VISIBLE));
        // Recording starts before the tap, so the upgrade screen's first text is caught too.
        List<String> shown = progressTexts();

        tap(view(R.id.firmware_update_button));
        assertTrue(HeadsetRig.settle(() -> at(R.id.firmwareUpgrade) && upgradeScreen() != null && upgradeScreen().getView() != null));
        // The keep-screen-on flag must be set on the host window while the upgrade screen shows.
        assertTrue((host.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // the QCC image over VM-upgrade and RWCP, then the DSP image; 15 s after the last the app
        // asks the restarted headset again
        assertTrue(HeadsetRig.settle(() -> at(R.id.headphones) && state().available && "1.0.5".equals(state().dspFirmware), 30_000));
        // Reads 1.2.0 once the restarted headset has been asked again.
        assertEquals("1.2.0", state().qccFirmware);
        assertEquals(View.GONE, view(R.id.upgrade_banner).getVisibility());
        java.io.File images = new java.io.File(BackendStandIn.DEFAULT_DATA, "firmware");
        // Each image the headset stored must match its released file byte for byte.
        assertArrayEquals(Files.readAllBytes(new java.io.File(images, "iris_qcc_1.2.0.bin").toPath()), headset.qccImage.toByteArray());
        assertArrayEquals(Files.readAllBytes(new java.io.File(images, "iris_dsp_1.0.5.bin").toPath()), headset.dspImage.toByteArray());
        assertTrue(headset.rwcp);

        // each image's percentage rises to 100, then "Please wait" until the restart
        List<Double> percents = new ArrayList<>();
        for (String text : shown) {
            if (text.startsWith("Data transfer - ")) {
                // For "Data transfer - 42,5%", the 16-character prefix and the last character are
                // cut, leaving 42,5. Swapping a decimal comma for a point gives 42.5.
                percents.add(Double.parseDouble(text.substring(16, text.length() - 1).replace(',', '.')));
            }
        }
        // More than six readings, and the first one is below 100.
        assertTrue(percents.toString(), percents.size() > 6 && percents.get(0) < 100);
        for (int i = 1; i < percents.size(); i++) {
            // Each reading must rise, except that the one after a 100 belongs to the next image
            // and starts lower.
            assertTrue(percents.toString(), percents.get(i) > percents.get(i - 1) || percents.get(i - 1) == 100.0);
        }
        // Exactly two readings of 100, one per image.
        assertEquals(2, percents.stream().filter(p -> p == 100.0).count());
        assertTrue(shown.contains("Please wait"));
    }

    @Test
    public void refusedUpdateEndsInTheUpgradeErrorAndKeepsTheFirmware() {
        firstRunDone(true);
        headset.qccVersion = new int[]{1, 1, 0};
        headset.dspVersion = "1.0.5";
        // The DSP version already matches the release, and the headset is set to refuse the
        // upgrade.
        headset.refuseUpgrade = true;
        openDashboard();
        assertTrue(HeadsetRig.settle(() -> view(R.id.upgrade_banner).getVisibility() == View.VISIBLE));
        List<String> shown = progressTexts();

        tap(view(R.id.firmware_update_button));
        // The error text appears on the progress line, and the app returns to the dashboard.
        assertTrue(HeadsetRig.settle(() -> shown.contains("Upgrade error 33") && at(R.id.headphones)));
        assertEquals("1.1.0", state().qccFirmware);
        assertArrayEquals(new int[]{1, 1, 0}, headset.qccVersion);
        // The version stays 1.1.0, and no QCC bytes were stored.
        assertEquals(0, headset.qccImage.size());
    }

    @Test
    public void failedDownloadEndsInExtractionErrorWithoutBanner() throws Exception {
        firstRunDone(true);
        // the server names a zip it does not have (404)
        java.io.File data = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "backend");
        new java.io.File(data, "firmware").mkdirs();
        String latest = new String(Files.readAllBytes(new java.io.File(BackendStandIn.DEFAULT_DATA, "firmware/latest.json").toPath()), StandardCharsets.UTF_8);
        // Only the zip name changes, so the listing still names newer firmware that cannot be
        // fetched.
        Files.write(new java.io.File(data, "firmware/latest.json").toPath(), latest.replace("iris-firmware.zip", "missing.zip").getBytes(StandardCharsets.UTF_8));
        backend.close();
        // The new backend gets its own base URL, so the config is set again before open builds the
        // firmware manager.
        backend = new BackendStandIn(data, 0);
        ServerConfig.setCurrent(new ServerConfig.Hosts(backend.baseUrl(), backend.baseUrl()));

        openDashboard();
        // The firmware manager must end in ExtractionError, with the banner still hidden.
        assertTrue(HeadsetRig.settle(() -> model().fwManager.getState().getValue() instanceof app.firmware.FirmwareState.ExtractionError));
        assertEquals(View.GONE, view(R.id.upgrade_banner).getVisibility());
    }

    /** Every text the upgrade screen's progress line shows from now on. */
    private List<String> progressTexts() {
        List<String> shown = new ArrayList<>();
        // Registered recursively, so fragments in the nav host's child manager are reported too.
        host.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof FirmwareUpgradeFragment) {
                    TextView progress = view.findViewById(R.id.update_progress);
                    // The text at view creation is recorded first, then every later change is
                    // appended. A repeated text therefore appears more than once.
                    shown.add(progress.getText().toString());
                    progress.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence text, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable text) {
                            shown.add(text.toString());
                        }
                    });
                }
            }
        }, true);
        return shown;
    }

    private Fragment upgradeScreen() {
        // Null until the upgrade fragment has been added to the nav host.
        return navHost().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FirmwareUpgradeFragment).findFirst().orElse(null);
    }

    @Test
    public void noBannerWhenTheHeadsetRunsTheLatestFirmware() {
        firstRunDone(true);
        headset.qccVersion = new int[]{1, 2, 0};
        headset.dspVersion = "1.0.5";
        openDashboard();
        // With both versions equal to the release, the manager reports Unavailable and no banner
        // shows.
        assertTrue(HeadsetRig.settle(() -> model().fwManager.getState().getValue() instanceof app.firmware.FirmwareState.Unavailable));
        assertEquals(View.GONE, view(R.id.upgrade_banner).getVisibility());
    }

    /** The what's-new screen inside the update sheet the dashboard opened. */
    private static final class UpdateBottomSheetFragmentFinder {
        /**
         * The dashboard fragment, whose fragment manager also holds the update sheet.
         */
        private final Fragment dashboard;

        UpdateBottomSheetFragmentFinder(Fragment dashboard) {
            this.dashboard = dashboard;
        }

        private View whatsNew() {
            // Only a sheet that has a view counts. The page is the primary fragment of the sheet's
            // inner nav host, and any missing step yields null.
            for (Fragment f : dashboard.getParentFragmentManager().getFragments()) {
                if (f instanceof app.headphones.UpdateBottomSheetFragment && f.getView() != null) {
                    NavHostFragment inner = (NavHostFragment) f.getChildFragmentManager().findFragmentById(R.id.fw_update_navigation_host);
                    Fragment page = inner == null ? null : inner.getChildFragmentManager().getPrimaryNavigationFragment();
                    return page == null ? null : page.getView();
                }
            }
            return null;
        }

        String notes() {
            View page = whatsNew();
            return page == null ? null : ((TextView) page.findViewById(R.id.title)).getText().toString();
        }

        View updateButton() {
            // Expects the what's-new page to be showing.
            return whatsNew().findViewById(R.id.action_button);
        }
    }
}
