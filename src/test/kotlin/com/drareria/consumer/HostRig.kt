/*
 * Shared set-up for tests that run the player and client code together in one Robolectric process.
 * registerHostComponents prepares the process: the Spotify server, the native bitmap runtime, the
 * file provider and Room's invalidation service. freshDatabases resets both database singletons
 * and seeds the client database on a dedicated thread. bindPlayerService creates the player
 * service and answers binds with its binder, and await pumps the main looper until an asynchronous
 * result appears. The databases are prepared before the service is bound, because the service
 * restores its state from them when it starts.
 */
package com.drareria.consumer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.os.Looper
import android.content.Context
import app.data.model.IrisDatabaseFactory
import com.drareria.irisplayer.db.IrisRoomDatabase
import org.junit.Assert.fail
import java.util.concurrent.Executors
import androidx.core.content.FileProvider
import androidx.room.MultiInstanceInvalidationService
import com.drareria.irisplayer.providers.IrisPlayerFileProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import com.drareria.irisplayer.IrisPlayerService
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of the manifest's file provider and Room's invalidation service: Robolectric
 * registers the provider without its paths meta-data, and FileProvider keeps an earlier test's
 * file roots in a static cache. Spotify's clients are built once a process, so they are pointed at
 * the stand-in server before any screen builds them.
 */
fun registerHostComponents(app: Application) {
    // Starts the shared server on first use and resets its switches to their defaults.
    spotify.standin.StandIn.server()
    // Robolectric's native runtime sets up its JNI class table on its first call, and two threads making
    // that first call at once abort the process (the notification decodes art on two IO threads): make it here.
    java.io.File.createTempFile("host", null).let { f -> java.io.FileInputStream(f).use { android.graphics.BitmapFactory.decodeFileDescriptor(it.fd) }; f.delete() }
    // Describes the provider as the manifest does, including the paths resource, so FileProvider
    // can resolve its file roots.
    val info = ProviderInfo().apply {
        authority = app.getString(R.string.fileprovider)
        name = IrisPlayerFileProvider::class.java.name
        packageName = app.packageName
        grantUriPermissions = true
        applicationInfo = app.applicationInfo
        metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
    }
    // Replaces the registration that lacks paths with this fuller one.
    shadowOf(app.packageManager).addOrUpdateProvider(info)
    // Reflection reaches the private static field; clearing it before the provider is created
    // makes FileProvider read its roots from this provider info.
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
    Robolectric.buildContentProvider(IrisPlayerFileProvider::class.java).create(info)
    // Any bind to MultiInstanceInvalidationService receives the binder of an instance created
    // here, which Room binds to when a database uses multi-instance invalidation.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent(app, MultiInstanceInvalidationService::class.java),
        ComponentName(app, MultiInstanceInvalidationService::class.java),
        Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get()
            .onBind(Intent(app, MultiInstanceInvalidationService::class.java)))
}

/** A fresh process for the client database: its lazy instance is built again for this test's files. */
@Suppress("UNCHECKED_CAST")
fun freshClientDatabase() {
    // With the cached value cleared, the next get() calls the factory; the unchecked cast gives
    // the factory object the function type the field is declared with.
    com.drareria.consumer.db.IrisClientRoomDatabase.Companion.value = null
    com.drareria.consumer.db.IrisClientRoomDatabase.Companion.valueFactory =
        app.playlist.db.DatabaseBuilder.INSTANCE as (android.content.Context) -> com.drareria.consumer.db.IrisClientRoomDatabase
}

/**
 * Fresh player and client databases, seeded as at first start, with the IRIS playlist's EMB03 stored
 * as the last song: the player service's start-up restore loads it (with nothing stored it sends a
 * reset that could land after a test's own first request). Returns the IRIS playlist's id.
 */
fun freshDatabases(app: Application): Int {
    // The player database is reset the same way, so its next get() also builds a new instance.
    IrisRoomDatabase.Companion.value = null
    @Suppress("UNCHECKED_CAST")
    IrisRoomDatabase.Companion.valueFactory = IrisDatabaseFactory.INSTANCE as (Context) -> IrisRoomDatabase
    freshClientDatabase()
    // Runs on the database thread so that Room's main-thread check does not reject the open or the
    // queries.
    return onDatabaseThread {
        // the client database seeds on open (DefaultPlaylistCallback), once per instance
        val db = com.drareria.consumer.db.IrisClientRoomDatabase.get(app).openHelper.writableDatabase
        // The playlist with internal=1 is the IRIS playlist seeded on open; moveToFirst's result
        // is not checked, so that row must exist.
        val id = db.query("SELECT _id FROM playlist_table WHERE internal=1").use { it.moveToFirst(); it.getInt(0) }
        // Writes row 1 in column order: the playlist id, -1, then the row id of EMB03 within that
        // playlist, which is NULL if the song is absent. INSERT OR REPLACE overwrites any seeded
        // row 1.
        db.execSQL("INSERT OR REPLACE INTO playqueuestate_table VALUES (1, ?, -1, " +
            "(SELECT _id FROM song_table WHERE song_id='EMB03' AND playlist_id=?))", arrayOf(id, id))
        id
    }
}

/**
 * A single thread runs every database job in the order it was submitted, so seeding finishes
 * before later queries begin.
 */
private val databaseThread = Executors.newSingleThreadExecutor()

/** Runs [work] off the main thread (Room refuses main-thread queries) and gives its result. */
fun <T> onDatabaseThread(work: () -> T): T = databaseThread.submit<T>(work).get()

/** The player service, created and handed to whoever binds it (as the system would). */
fun bindPlayerService(app: Application): ServiceController<IrisPlayerService> =
    Robolectric.buildService(IrisPlayerService::class.java).create().also {
        // Binds to IrisPlayerService's component receive this created instance's binder, so
        // clients reach the service the test controls.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, IrisPlayerService::class.java), it.get().onBind(Intent(app, IrisPlayerService::class.java)))
    }

/** Runs the main looper until the condition holds (the service and Room answer from other threads). */
fun await(what: String, condition: () -> Boolean) {
    // Fails after 20 s with a message naming what was awaited; the 5 ms sleep lets other threads
    // progress between idles.
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
