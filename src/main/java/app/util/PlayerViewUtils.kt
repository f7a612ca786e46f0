/*
 * Small player helpers: one keeps a view's enabled flag and opacity in step, the other builds
 * asset Uris.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.view.View

/**
 * Enables or disables [button]; a disabled button is drawn dimmed.
 */
fun setButtonEnabled(button: View, enabled: Boolean) {
    button.isEnabled = enabled
    // Only isEnabled stops clicks; the 0.4 alpha just dims the view.
    button.alpha = if (enabled) 1.0f else 0.4f
}

/**
 * The address of the app asset [fileName], in the form Glide loads assets from.
 */
fun Context.loadAsset(fileName: String): Uri {
    return Uri.parse("file:///android_asset/$fileName")
}
