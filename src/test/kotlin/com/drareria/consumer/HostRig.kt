package com.drareria.consumer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.room.MultiInstanceInvalidationService
import com.drareria.irisplayer.providers.IrisPlayerFileProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of the manifest's file provider and Room's invalidation service: Robolectric
 * registers the provider without its paths meta-data, and FileProvider keeps an earlier test's
 * file roots in a static cache.
 */
fun registerHostComponents(app: Application) {
    val info = ProviderInfo().apply {
        authority = app.getString(R.string.fileprovider)
        name = IrisPlayerFileProvider::class.java.name
        packageName = app.packageName
        grantUriPermissions = true
        applicationInfo = app.applicationInfo
        metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
    }
    shadowOf(app.packageManager).addOrUpdateProvider(info)
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
    Robolectric.buildContentProvider(IrisPlayerFileProvider::class.java).create(info)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent(app, MultiInstanceInvalidationService::class.java),
        ComponentName(app, MultiInstanceInvalidationService::class.java),
        Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get()
            .onBind(Intent(app, MultiInstanceInvalidationService::class.java)))
}

/** A fresh process for the client database: its lazy instance is built again for this test's files. */
@Suppress("UNCHECKED_CAST")
fun freshClientDatabase() {
    com.drareria.consumer.db.IrisClientRoomDatabase.Companion.value = null
    com.drareria.consumer.db.IrisClientRoomDatabase.Companion.valueFactory =
        app.playlist.db.DatabaseBuilder.INSTANCE as (android.content.Context) -> com.drareria.consumer.db.IrisClientRoomDatabase
}
