/*
 * Shared helpers for treating views as a user meets them: a window is laid out at the display's
 * size, visibility and room to tap are judged from that layout, and a tap is sent as touch events
 * through the window's root so it reaches whatever is drawn at that point.
 */
package com.drareria.consumer

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A phone's window (the size the screens are drawn and tested at). */
const val PHONE = "w360dp-h640dp-xxhdpi"

/** Lays [activity]'s window out at the display's size, as the phone does, and gives its decor view. */
fun layOutScreen(activity: Activity): View = layOutWindowOf(activity.window.decorView)

/** Lays the window holding [view] (an activity's, a dialog's or a sheet's) out at the display's size; gives its root. */
fun layOutWindowOf(view: View): View {
    val root = view.rootView
    val display = root.resources.displayMetrics
    // EXACTLY pins the root to the display: under PHONE, 360 dp at xxhdpi's density of 3 gives
    // 1080 px across.
    root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, display.widthPixels, display.heightPixels)
    return root
}

/** Whether the view shows some of itself inside its window as the screen laid it out (not hidden, not 0 px, not scrolled or clipped away). */
fun View.seenOnScreen(): Boolean = isShown && width > 0 && height > 0 && getGlobalVisibleRect(Rect())

/** Whether the view shows inside its window with at least 48 dp each way, room for a finger. */
fun View.roomToTap(): Boolean = seenOnScreen() && minOf(width, height) >= 48 * resources.displayMetrics.density - 0.5f

/**
 * Taps the view as a finger does: scrolls it into its window as a user would, lays the window out,
 * then sends a touch down and up at the middle of its visible part to the window's root, so the tap
 * lands on whatever the screen shows there. The main looper then runs the click.
 */
fun tap(view: View) {
    // Scrolls any scrolling parents at once so the view comes into its window before its visible
    // rectangle is measured.
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    layOutWindowOf(view)
    val visible = Rect()
    assertTrue("${view.resources.getResourceEntryName(view.id.takeIf { it != View.NO_ID } ?: android.R.id.empty)} is not on screen",
        view.seenOnScreen() && view.getGlobalVisibleRect(visible))
    val x = visible.exactCenterX()
    val y = visible.exactCenterY()
    val root = view.rootView
    // Both events share one down time, so the up ends the same gesture, and no time passes between
    // them, so it reads as a tap, not a long press.
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, down, action, x, y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
    // A view posts its click on ACTION_UP, so the click runs when the main looper idles here.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * [view] as a user meets it: the window laid out at the display's size and scrolled to [view] as
 * [tap] scrolls. Fails unless the whole view shows inside the window.
 */
fun <T : View> onScreen(activity: Activity, view: T): T {
    // Laid out before the scroll request so the view's width and height, used for the rectangle,
    // are real sizes.
    layOutScreen(activity)
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    layOutScreen(activity)
    val shown = Rect()
    val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.toString()
    // Stricter than tap: the visible rectangle must be the view's full size, so a 144 by 144 px
    // button clipped to 144 by 100 fails here.
    assertTrue("$name is not on the screen (${view.width}x${view.height})", view.isShown && view.width > 0 &&
        view.height > 0 && view.getGlobalVisibleRect(shown) && shown.width() == view.width && shown.height() == view.height)
    return view
}
