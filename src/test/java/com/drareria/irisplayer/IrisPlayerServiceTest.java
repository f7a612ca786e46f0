/*
 * Robolectric tests of IrisPlayerService, driven only through Messenger messages. setUp clears
 * FileProvider's cache, binds Room's invalidation service, rebuilds the database singleton, seeds
 * the default playlist and starts the service with the client registered. Tests then send numbered
 * messages and wait for two things: the replies collected in received, and the title the
 * notification shows. Playback time moves only when the main looper's clock is advanced with
 * idleFor, while database work runs on real executor threads. For that reason, await and settle
 * alternate looper idling with short real sleeps.
 */
package com.drareria.irisplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.room.MultiInstanceInvalidationService;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.model.IrisDatabaseFactory;
import app.playlist.db.DefaultPlaylistCallback;

import com.drareria.consumer.MainActivity;
import com.drareria.consumer.R;
import com.drareria.consumer.SplashActivity;
import com.drareria.irisplayer.db.IrisRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The player service as the app binds it: a Messenger on the service's binder, the client's own
 * Messenger registered with message 1, the IRIS playlist seeded into the database file the client
 * shares with the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DetachFdShadow.class, MediaSessionHost.Session.class, MediaSessionHost.Controller.class, MediaSessionHost.Transport.class})
public class IrisPlayerServiceTest {
    // The notification is read back under this id, and one test checks that it equals the
    // service's last foreground notification id.
    private static final int NOTIFICATION_ID = 1799;

    private Application app;
    private ServiceController<IrisPlayerService> controller;
    private Messenger service;
    // Iterators work on a snapshot, so the scans in count, last and isPlaying are not disturbed by
    // replies added or removed meanwhile.
    private final List<Message> received = new CopyOnWriteArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a Message after handleMessage returns, so a copy is kept instead
            // of the original.
            received.add(Message.obtain(msg));
        }
    });
    // The _id of the playlist row with internal=1, looked up after seeding; it is -1 if no such
    // row exists.
    private int irisPlaylistId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // host part: Room's invalidation service (room-runtime's manifest entry); a fresh file
        // provider cache for this test's files
        clearStaticCache(androidx.core.content.FileProvider.class, "sCache");
        // Robolectric returns a binder only for intents registered like this, so Room's bind to
        // its invalidation service gets the onBind result of an instance created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, MultiInstanceInvalidationService.class),
                new android.content.ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).create().get()
                        .onBind(new Intent(app, MultiInstanceInvalidationService.class)));

        // a fresh process: the database singleton is built again for this test's files
        IrisRoomDatabase.Companion.value = null;
        // Setting value to null together with this factory makes the next get(app) build a new
        // database with IrisDatabaseFactory.INSTANCE.
        IrisRoomDatabase.Companion.valueFactory = IrisDatabaseFactory.INSTANCE;
        onDb(db -> {
            // onOpen is called directly, so the seeding runs inside onDb's transaction.
            new DefaultPlaylistCallback(app).onOpen(db);
            return null;
        });
        irisPlaylistId = onDb(db -> queryInt(db, "SELECT _id FROM playlist_table WHERE internal=1"));
        // The service starts last, so it finds the seeded playlist in the database.
        startService();
    }

    @After
    public void tearDown() {
        // controller can be null if a restart failed between destroy and startService. The idle
        // afterwards runs work that was posted during destruction.
        if (controller != null) controller.destroy();
        idle();
    }

    @Test
    public void playsPlaylistFromChosenSong() {
        playIris("EMB03");
        assertEquals("Monkey Dance", nowShowing());
        // 151 is the reply that isPlaying reads as playing.
        assertTrue(count(151) > 0);
    }

    @Test
    public void pauseAndResumeKeepPosition() {
        playIris("EMB01");
        // Advances the looper clock by 1200 ms of playback before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Clearing here means the counts below see only replies to the pause and the resume.
        received.clear();
        send(18, null);
        await("paused", () -> count(152) == 1);
        // nothing moves while paused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // 146 carries POS and 147 is read as a track end; neither may arrive while paused.
        assertEquals(0, count(146) + count(147));
        received.clear();
        send(16, null);
        await("resumed", () -> count(151) == 1);
        // playing goes on from the position kept at the pause, not from 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await("tick", () -> count(146) > 0);
        // The position plays 1200 ms before the pause and 1000 ms after the resume, about 2200 in
        // all. A restart from 0 would give about 1000, which is below 2000.
        assertTrue(last(146).getData().getLong("POS") >= 2000);
    }

    @Test
    public void seekMovesThePosition() {
        playIris("EMB01");
        Bundle pos = new Bundle();
        pos.putLong("POS", 1500);
        send(19, pos);
        // The 148 reply echoes the requested POS of 1500.
        await("seek reported", () -> count(148) == 1);
        assertEquals(1500, last(148).getData().getLong("POS"));
        // seeking past the end ends the track
        pos.putLong("POS", 60000);
        send(19, pos);
        // Advancing the clock 10 ms gives the looper's timed work a chance to run after the seek
        // past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        await("track ended", () -> count(147) == 1);
    }

    @Test
    public void nextAndPreviousFollowThePlaylistAndWrap() {
        // Per the titles awaited: EMB04 goes to EMB05, then wraps to EMB01; previous from EMB01
        // wraps to EMB05, then steps back to EMB04.
        playIris("EMB04");
        send(40961, null);
        await("next", () -> "At Last".equals(nowShowing()));
        send(40961, null);
        await("wraps to first", () -> "I want to break free".equals(nowShowing()));
        send(40962, null);
        await("previous wraps to last", () -> "At Last".equals(nowShowing()));
        send(40962, null);
        await("previous", () -> "Better Together".equals(nowShowing()));
    }

    @Test
    public void shuffleFollowsShuffledPositions() {
        onDb(db -> {
            // The shuffled flag is set before play starts, so the service orders songs by
            // shuffled_pos from the first song on.
            db.execSQL("UPDATE playlist_table SET shuffled=1 WHERE _id=?", new Object[]{irisPlaylistId});
            return null;
        });
        playIris("EMB01");
        // shuffled_pos: EMB01 2 -> EMB05 3 -> EMB03 4 -> wraps to EMB02 0
        send(40961, null);
        await("next shuffled", () -> "At Last".equals(nowShowing()));
        send(40961, null);
        await("next shuffled", () -> "Monkey Dance".equals(nowShowing()));
        send(40961, null);
        await("wrap shuffled", () -> "Wish you were here".equals(nowShowing()));
    }

    @Test
    public void upNextSongPlaysBeforeThePlaylistContinues() {
        playIris("EMB01");
        // The row with internal=11 is the up-next queue; queueId is -1 if that row is missing.
        int queueId = onDb(db -> queryInt(db, "SELECT _id FROM playlist_table WHERE internal=11"));
        onDb(db -> {
            ContentValues song = new ContentValues();
            song.put("source", 99);
            song.put("playlist_id", queueId);
            song.put("pl_pos", 0);
            song.put("shuffled_pos", 0);
            song.put("song_id", "EMB05");
            song.put("title", "At Last (up next)");
            song.put("artist", "Etta James");
            song.put("album_art_uri", "content://art");
            // The data column holds the raw resource id written as text.
            song.put("data", String.valueOf(R.raw.at_last));
            db.insert("song_table", SQLiteDatabase.CONFLICT_NONE, song);
            return null;
        });
        // adding does not interrupt the song that plays
        settle();
        assertEquals("I want to break free", nowShowing());
        // After the up-next song ends, play goes on with EMB02, the song after EMB01, and the
        // queue's row has been removed, as the count of 0 shows.
        endTrack();
        await("up-next song", () -> "At Last (up next)".equals(nowShowing()));
        await("plays on", () -> isPlaying());
        endTrack();
        await("playlist continues", () -> "Wish you were here".equals(nowShowing()));
        assertEquals(0, (int) onDb(db -> queryInt(db, "SELECT COUNT(*) FROM song_table WHERE playlist_id=" + queueId)));
    }

    @Test
    public void removedPlayingSongIsSkipped() {
        playIris("EMB02");
        // the client's removal: later positions move up, then the row goes
        onDb(db -> {
            // With EMB02 at pl_pos 1, positions 2, 3 and 4 become 1, 2 and 3, so EMB03 takes the
            // place of the removed song.
            db.execSQL("UPDATE song_table SET pl_pos=pl_pos-1 WHERE playlist_id=? AND pl_pos>1", new Object[]{irisPlaylistId});
            db.execSQL("DELETE FROM song_table WHERE playlist_id=? AND song_id='EMB02'", new Object[]{irisPlaylistId});
            return null;
        });
        await("song in its place", () -> "Monkey Dance".equals(nowShowing()));
    }

    @Test
    public void lastPlaylistAndSongAreRestoredAfterRestart() {
        playIris("EMB04");
        controller.destroy();
        // Set to null so that tearDown does not destroy the same instance twice if startService
        // fails.
        controller = null;
        idle();
        // Clearing makes the 144 awaited below come from the new instance only.
        received.clear();
        startService();
        // play is sent once the restore has loaded the song, as a user's tap comes after it
        await("restored song loaded", () -> count(144) > 0);
        send(16, null);
        await("restored song plays", () -> "Better Together".equals(nowShowing()) && isPlaying());
        // and the restored playlist goes on from there
        send(40961, null);
        await("next of restored playlist", () -> "At Last".equals(nowShowing()));
    }

    @Test
    public void notificationShowsTheSongInTheForeground() {
        playIris("EMB02");
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NOTIFICATION_ID);
        assertEquals("Wish you were here", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pink Floyd", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A false isForegroundStopped means the service is still in the foreground.
        assertTrue(shadowOf(controller.get()).isForegroundStopped() == false);
        assertEquals(NOTIFICATION_ID, shadowOf(controller.get()).getLastForegroundNotificationId());
    }

    @Test
    public void notificationButtonsMoveThePlayerAndTheNotificationFollows() throws Exception {
        playIris("EMB02");
        // Per the titles awaited, action 0 moves back, 1 toggles play and pause, and 2 moves
        // forward.
        press(2);
        await("next", () -> "Monkey Dance".equals(nowShowing()));
        press(0);
        await("previous", () -> "Wish you were here".equals(nowShowing()));
        press(1);
        // The middle action's title switches between the play and pause strings as the state
        // changes.
        await("paused, play offered", () -> !isPlaying() && middleButton().equals(app.getString(R.string.notification_play)));
        press(1);
        await("playing, pause offered", () -> isPlaying() && middleButton().equals(app.getString(R.string.notification_pause)));
    }

    @Test
    public void notificationTapOpensTheMainScreen() {
        playIris("EMB02");
        // getSavedIntent returns the Intent that the content PendingIntent wraps; SplashActivity
        // is launched with it to follow the tap.
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(isPlaying());
    }

    @Test
    public void trackEndEventOfAnOlderTrackIsIgnored() {
        playIris("EMB01");
        send(40961, null);
        await("next", () -> "Wish you were here".equals(nowShowing()));
        // a late end event for the track played before does not skip
        Message late = Message.obtain(null, 147);
        Bundle id = new Bundle();
        id.putLong("ID", -5);
        late.setData(id);
        // the queue manager listens to the engine's events through its handler messenger
        deliverEngineEvent(late);
        settle();
        assertEquals("Wish you were here", nowShowing());
    }

    @Test
    public void songNotOnThePlaylistPlaysNothing() {
        Bundle data = new Bundle();
        data.putInt("CURR_PLAYLIST", irisPlaylistId);
        data.putString("CURR_SONG", "NOPE");
        // "NOPE" is not on the playlist, so the later play command yields no 151 reply and
        // isPlaying stays false.
        send(40992, data);
        send(16, null);
        settle();
        assertEquals(0, count(151));
        assertFalse(isPlaying());
    }

    // ---- helpers ----

    private void startService() {
        // Only create() runs; the service is bound by calling onBind directly, and no start
        // command is sent.
        controller = Robolectric.buildService(IrisPlayerService.class).create();
        service = new Messenger(controller.get().onBind(new Intent(app, IrisPlayerService.class)));
        // The reply messenger goes with message 1; settle then lets the work posted at start run
        // before the test continues.
        Message register = Message.obtain(null, 1);
        register.replyTo = client;
        send(register);
        settle();
    }

    private void playIris(String songId) {
        Bundle data = new Bundle();
        data.putInt("CURR_PLAYLIST", irisPlaylistId);
        data.putString("CURR_SONG", songId);
        // Play is sent only after the load report 144, mirroring the order the restart test
        // explains.
        send(40992, data);
        await("song loaded", () -> count(144) > 0);
        send(16, null);
        await("playing", () -> isPlaying() && nowShowing() != null);
    }

    private void endTrack() {
        // Old end events are dropped first so the await sees a new one. The clock then advances
        // 3100 ms.
        received.removeIf(m -> m.what == 147);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        await("track end", () -> count(147) > 0);
    }

    private boolean isPlaying() {
        // The last relevant reply wins, and with none at all the result is false. For example,
        // [151, 146, 152] gives false and [152, 151] gives true.
        int playing = -1;
        for (Message m : received) {
            if (m.what == 151) playing = 1;
            if (m.what == 152 || m.what == 147) playing = 0;
        }
        return playing == 1;
    }

    /** A static cache that would outlive this test's files (the app's process starts afresh). */
    private static void clearStaticCache(Class<?> owner, String field) throws Exception {
        // Clears a static Map field by reflection; if the field is renamed, or is not a Map, the
        // test fails with the thrown exception.
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    private void deliverEngineEvent(Message msg) {
        try {
            // Reaches the private queue manager by its field name, so the event skips the
            // service's own Messenger. Errors become AssertionError so the test fails with the
            // cause.
            java.lang.reflect.Field f = IrisPlayerService.class.getDeclaredField("irisPlayQueueManager");
            f.setAccessible(true);
            ((app.playlist.IrisPlayQueueManager) f.get(controller.get())).getHandlerMessenger().send(msg);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NOTIFICATION_ID);
    }

    private String middleButton() {
        // actions[1] is the middle button; this throws if no notification is posted.
        return notification().actions[1].title.toString();
    }

    /** A tap on the notification's button: its broadcast, then the service start the receiver asks for (as the system runs it). */
    private void press(int button) throws Exception {
        // Sending the PendingIntent delivers its broadcast; idle lets the receiver ask for a
        // service start.
        notification().actions[button].actionIntent.send();
        idle();
        Intent started;
        // Pops started services until one carries ACTION_MEDIA_BUTTON; any other starts are
        // discarded.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !Intent.ACTION_MEDIA_BUTTON.equals(started.getAction()));
        assertTrue("no media button start", started != null);
        // Runs that start on the live service with flags 0 and start id 1, as the system would
        // deliver it.
        controller.withIntent(started).startCommand(0, 1);
        idle();
    }

    private String nowShowing() {
        Notification n = notification();
        // Returns null before any notification exists; the await checks call equals on a literal,
        // so null just reads as not yet.
        if (n == null) return null;
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        return title == null ? null : title.toString();
    }

    private void send(int what, Bundle data) {
        Message msg = Message.obtain(null, what);
        if (data != null) msg.setData(data);
        send(msg);
    }

    private void send(Message msg) {
        try {
            service.send(msg);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling after every send lets the service's handler process the message before the next
        // step.
        idle();
    }

    // Used only in await's failure message, to list every reply code received so far.
    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (Message m : received) codes.add(m.what);
        return codes;
    }

    private int count(int what) {
        int n = 0;
        for (Message m : received) if (m.what == what) n++;
        return n;
    }

    private Message last(int what) {
        Message found = null;
        for (Message m : received) if (m.what == what) found = m;
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background queue work and the looper run for a while. */
    private static void settle() {
        // Runs for 700 ms of real time, idling and sleeping in turn, for work whose end the test
        // cannot detect.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep();
        }
    }

    private void await(String what, BooleanSupplier condition) {
        // Gives up after 20 s of real time, and reports the replies and the current title.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: " + what + "; got " + codes() + ", showing " + nowShowing());
            idle();
            sleep();
        }
    }

    // The real sleep gives executor and Room threads time to run between looper idles.
    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private interface DbWork<T> {
        T run(SupportSQLiteDatabase db) throws Exception;
    }

    /** Database work off the main thread, through Room so the service's observers see it. */
    private <T> T onDb(DbWork<T> work) {
        // Returns the singleton, which is rebuilt after setUp cleared it.
        IrisRoomDatabase room = IrisRoomDatabase.Companion.get(app);
        try {
            // Room rejects transactions on the main thread unless allowed, so the work runs on
            // another thread while get() blocks until it finishes.
            return Executors.newSingleThreadExecutor().submit((Callable<T>) () -> {
                SupportSQLiteDatabase db = room.getOpenHelper().getWritableDatabase();
                // The transaction goes through Room rather than the raw database, so its
                // endTransaction triggers Room's invalidation check and the service's observers
                // hear of the change.
                room.beginTransaction();
                try {
                    T result = work.run(db);
                    // Success is marked only when the work returns; a thrown exception rolls back
                    // and surfaces as an AssertionError.
                    room.setTransactionSuccessful();
                    return result;
                } finally {
                    room.endTransaction();
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int queryInt(SupportSQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            // Reads the first column of the first row, or returns -1 when the result is empty.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
