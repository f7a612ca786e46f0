package com.drareria.consumer.ui.library

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.library.paging.TestMediaStore
import com.drareria.consumer.MainActivity
import com.drareria.consumer.R
import com.drareria.consumer.freshDatabases
import com.drareria.consumer.registerHostComponents
import com.drareria.consumer.bindPlayerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen over fresh databases and a phone MediaStore filled by [fill], storage permission granted or denied. */
fun openMainScreen(app: Application, storageGranted: Boolean = true, fill: (ContentResolver) -> Unit): MainActivity {
    registerHostComponents(app)
    freshDatabases(app)
    TestMediaStore.install()
    fill(app.contentResolver)
    if (storageGranted) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    else shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    bindPlayerService(app)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** Clicks the row of the open popup menu that carries [label], then lets the main looper run. */
fun choose(app: Application, label: Int) {
    val rows = shadowOf(app).latestPopupWindow.contentView as ViewGroup
    (0 until rows.childCount).map { rows.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.popup_text)?.text == app.getString(label) }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Waits until [actual] gives [expected]; a time-out names the last value seen. */
fun <T> awaitValue(what: String, expected: T, actual: () -> T) {
    var last: T? = null
    try {
        com.drareria.consumer.await(what) { actual().also { last = it } == expected }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}: saw $last, expected $expected")
    }
}
