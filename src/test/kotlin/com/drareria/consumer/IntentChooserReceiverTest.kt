/*
 * Feeds IntentChooserReceiver the intents a chooser would send, then reads back the last event
 * Firebase Analytics logged. choose always sets share_type and adds the chosen component only when
 * one is given. The first test installs a labelled package so the receiver can find the picked
 * app's name.
 */
package com.drareria.consumer

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The chooser's callback: the system sends the receiver the component the user picked, and the
 * receiver records the picked app's name under share_completed or invite_completed.
 */
@RunWith(RobolectricTestRunner::class)
class IntentChooserReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun choose(shareType: String, chosen: ComponentName?): FirebaseAnalytics.Event {
        val intent = Intent(app, IntentChooserReceiver::class.java).putExtra("share_type", shareType)
        if (chosen != null) intent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen)
        IntentChooserReceiver().onReceive(app, intent)
        // The event is read right after onReceive returns, so the receiver must log before
        // returning for last() to be its event.
        return FirebaseAnalytics.getInstance(app).loggedEvents.last()
    }

    @Test
    fun recordsTheAppChosenForAShareOrAnInvite() {
        val info = ApplicationInfo().apply {
            packageName = "com.example.chat"
            // The label "Chat" is recorded as "chat", as the assertions below expect.
            nonLocalizedLabel = "Chat"
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.chat"
            applicationInfo = info
        })
        val chat = ComponentName("com.example.chat", "com.example.chat.ShareActivity")

        val share = choose("share", chat)
        assertEquals("share_completed", share.name)
        assertEquals("chat", share.params.getString("activity_type"))

        val invite = choose("invite", chat)
        assertEquals("invite_completed", invite.name)
        assertEquals("chat", invite.params.getString("activity_type"))
    }

    @Test
    fun anUnknownOrMissingChoiceIsRecordedAsUnknown() {
        // com.example.gone is never installed, so no label is found; with null, choose leaves the
        // chosen-component extra out of the intent entirely.
        assertEquals("unknown", choose("share", ComponentName("com.example.gone", "X")).params.getString("activity_type"))
        assertEquals("unknown", choose("share", null).params.getString("activity_type"))
    }
}
