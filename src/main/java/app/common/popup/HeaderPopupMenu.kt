/*
 * Builds and shows a popup menu anchored to a view, with one row per menu entry plus a header row
 * holding a thumbnail and a title. show() must be called after construction. It inflates the rows,
 * measures them and places the header last when the anchor is in the lower half of the screen, or
 * first otherwise. It then positions the window with showAsDropDown and dims the screen behind it.
 */
package app.common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.drareria.consumer.R
import kotlinx.coroutines.Job
import unnamed.SongMenus

/**
 * Each menu entry is a triple of a drawable resource id, a label, and an action that receives args
 * and returns a coroutine Job.
 */
class HeaderPopupMenu (
    private val context: Context,
    private val menuItems: Array<Triple<Int, String, (SongMenus.MenuBundle) -> Job>>,
    private val args: SongMenus.MenuBundle,
    private val headerBundle: SongMenus.MenuHeaderArgs,
    private val anchor: View
): PopupWindow(context) {

    @SuppressLint("ResourceAsColor", "UseCompatLoadingForDrawables")
    fun show() {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null)
        isFocusable = true

        for (item in this.menuItems) {
            val menuItem = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, null)
            val icon = menuItem.findViewById(R.id.popup_icon) as ImageView

            icon.setBackgroundResource(item.first)

            val text = menuItem.findViewById(R.id.popup_text) as TextView
            text.text = item.second
            // Tapping a row runs its action with the shared args and then closes the popup; the
            // returned Job is not kept.
            menuItem.setOnClickListener(View.OnClickListener { view: View? ->
                item.third(args)
                dismiss()
            })
            (contentView as ViewGroup).addView(menuItem)
        }

        width = AppUtils.dpToPx(170)

        val header = LayoutInflater.from(context).inflate(R.layout.popup_menu_header, null)
        val headerThumb = header.findViewById<ImageView>(R.id.popup_header_thumbnail)
        AppUtils.loadImage(context, headerBundle.uri, headerThumb)
        headerThumb.clipToOutline = true
        val headerTitle = header.findViewById<TextView>(R.id.popup_header_title)
        headerTitle.text = headerBundle.name

        // This measures with unbounded specs while the view holds only the item rows, because the
        // header is added later, so the measured width and height below cover the rows alone.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val popupWidth = contentView.measuredWidth
        val headerWidth = header.width
        val widthDiff = popupWidth - headerWidth

        val iconHeight = contentView.measuredHeight
        val headerHeight = header.height
        val diff = iconHeight - headerHeight

        var yOffset: Int
        val location = intArrayOf(0, 0)
        anchor.getLocationOnScreen(location)
        val y: Int = location[1]
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        val screenHeight: Int = displayMetrics.heightPixels

        // In the lower half of the screen the menu opens above the anchor, header last
        if (y > screenHeight / 2) {
            (contentView as ViewGroup).addView(header, (contentView as ViewGroup).childCount)
            contentView.background = context.getDrawable(R.drawable.white_bottom_border_round_8radius_bg)
            // showAsDropDown places the popup under the anchor, so this negative offset lifts it
            // by the anchor height plus diff. For example, an anchor 48 px tall with diff 240
            // gives yOffset -288.
            yOffset = -(anchor.height + diff)
            contentView.setPadding(0,AppUtils.dpToPx(8),0,0);
        } else {
            (contentView as ViewGroup).addView(header, 0)
            contentView.background = context.getDrawable(R.drawable.white_top_border_round_8radius_bg)
            contentView.setPadding(0,0,0,AppUtils.dpToPx(8));
            yOffset = 0
        }


        // Clears the PopupWindow's own background so that the rounded drawable set on contentView
        // is what shows.
        setBackgroundDrawable(null)

        // Calculate the x-coordinate position
        var buttonOffset = 30
        if (anchor.id == R.id.hamburgerBtn) { buttonOffset = 22 }
        // Shifts the popup left from the anchor's left edge. For example, with anchor width 100,
        // widthDiff 200 and dpToPx(30) returning 90, xOffset is -(100 + 200 - 90) = -210.
        val xOffset = -(anchor.width + widthDiff - AppUtils.dpToPx(buttonOffset))

        showAsDropDown(anchor, xOffset, yOffset)

        // Dimming has to follow showAsDropDown, because the popup's root view only carries
        // WindowManager.LayoutParams once the window has been added.
        val container = contentView.rootView
        val wm = contentView.context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = container.layoutParams as WindowManager.LayoutParams
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.8f //dim darkness (0-1)
        wm.updateViewLayout(container, p)

    }


}
