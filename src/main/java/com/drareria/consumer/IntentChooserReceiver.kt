/*
 * Reads the chosen app's label from a broadcast's extras and logs one analytics event with it. It
 * scans every extra for a ComponentName and resolves that package's label through PackageManager.
 * It then logs invite_completed or share_completed, chosen by the share_type extra.
 */
package com.drareria.consumer

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import app.account.AnalyticsTracker

class IntentChooserReceiver : BroadcastReceiver() {

    val logTag = "IntentChooserReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        // To get the label of the chosen app from the components in the Intent
        var appName = "unknown"
        // Each extra is tried as a ComponentName. A value of another type makes the cast throw,
        // and the catch only logs it, so only matching keys update appName. If several keys match,
        // the last one wins.
        for (key in intent.extras!!.keySet()) {
            try {
                val componentInfo: ComponentName? = intent.extras!![key] as ComponentName?
                val packageManager: PackageManager = context.getPackageManager()
                val metaInfo: ApplicationInfo? = componentInfo?.packageName?.let {
                    packageManager.getApplicationInfo(it, PackageManager.GET_META_DATA)
                }
                // A null metaInfo makes the String cast fail, and an uninstalled package makes
                // getApplicationInfo throw. Either way the catch keeps the earlier appName. Labels
                // are lowercased, e.g. "Messages" becomes "messages".
                appName = (metaInfo?.let { packageManager.getApplicationLabel(it) } as String).lowercase()
                Log.i("Selected App Name", appName)
            } catch (e: Exception) {
                e.message?.let { Log.e(logTag, it) }
            }
        }

        // send analytic
        val shareType = intent.extras?.get("share_type") as String

        // Only an exact "invite" logs invite_completed. Any other share_type logs share_completed,
        // with the same activity_type value.
        if (shareType.contentEquals("invite")) {
            val bundle = Bundle()
            bundle.putString("activity_type", appName)
            AnalyticsTracker.analytics.logEvent("invite_completed", bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("activity_type", appName)
            AnalyticsTracker.analytics.logEvent("share_completed", bundle)
        }
    }

}
