/*
 * Shows a popup tooltip beside an anchor view, with a header and message chosen by tipId from a
 * fixed table of four entries keyed 100 to 103. The constructor only stores its arguments and
 * builds that table. Nothing appears until show() runs, which inflates the layout, fills the text,
 * places and shows the popup, dims the window behind it and filters touches. Each of its two
 * buttons runs its own callback and then closes the popup: skip_tour runs dismissCallback and
 * btn_got_it runs gotItCallback.
 */
package app.headphones

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import app.common.popup.AppUtils
import com.drareria.consumer.R

class OnboardingTooltip(context: Context, tipId: Int, showBelowAnchor: Boolean, anchor: View, dismissCallback: () -> Unit, gotItCallback: () -> Unit) : PopupWindow(context) {
    private val anchor: View
    private val context: Context
    private val onDismiss: () -> Unit
    private val onGotIt: () -> Unit
    private val showBelowAnchor: Boolean
    private val tipId: Int
    /**
     * Resolved once in init from the context's strings; a tipId with no entry gives a null pair,
     * so both TextViews are left without text.
     */
    private val tips: Map<Int, Pair<String, String>>

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.hp_onborading_info_dialog_layout, null))
        val tip = this.tips[Integer.valueOf(this.tipId)]
        val header = contentView.findViewById<TextView>(R.id.header)
        header.text = tip?.first
        val message = contentView.findViewById<TextView>(R.id.message)
        message.text = tip?.second
        isFocusable = true
        // Only the width is fixed; the height comes from measuring the content below.
        width = AppUtils.dp(274)
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, 0), // Unspecified size for width
            View.MeasureSpec.makeMeasureSpec(0, 0) // Unspecified size for height
        )
        contentView.background = this.context.getDrawable(R.drawable.hp_onboarding_info_box_levels)
        setBackgroundDrawable(null) // Transparent background
        // When showBelowAnchor is true, the popup moves up 250 dp from its drop-down position;
        // otherwise it moves down 50 dp. The horizontal offset of 20 is in raw pixels.
        val offsetY: Int = if (this.showBelowAnchor) -AppUtils.dp(250) else AppUtils.dp(50)
        showAsDropDown(this.anchor, 20, offsetY)
        (contentView.findViewById<TextView>(R.id.skip_tour)).setOnClickListener(TooltipClickListener(0, this))
        (contentView.findViewById<Button>(R.id.btn_got_it)).setOnClickListener(TooltipClickListener(1, this))
        // Dim the window behind the popup
        val rootView = contentView.rootView
        val wm = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // This cast works only after showAsDropDown has attached the popup's root view to a window
        // and given it WindowManager.LayoutParams, which is why dimming comes after showing.
        val p = rootView.layoutParams as WindowManager.LayoutParams
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.1f
        wm.updateViewLayout(rootView, p)
        // Consume touches that land outside the popup's content
        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Event coordinates are relative to the popup, so anything left of 0, right of the
                // content width, above 0 or below the content height returns true and the popup
                // does no further handling of it. Touches inside return false and reach the
                // buttons normally.
                return if (event.getX() < 0.0f || event.getX() > contentView.width.toFloat() || event.getY() < 0.0f) {
                    true
                } else if (event.getY() > contentView.height.toFloat()) {
                    true
                } else {
                    false
                }
            }
        })
    }

    // index 0: skip tour, index 1: got it
    private class TooltipClickListener internal constructor(
        private val index: Int,
        private val tooltip: OnboardingTooltip
    ) :
        View.OnClickListener {
        /**
         * show() only creates indices 0 and 1. Each callback runs before dismiss(), so it executes
         * while the popup is still showing.
         */
        override fun onClick(view: View?) {
            when (this.index) {
                0 -> {
                    this.tooltip.onDismiss.invoke()
                    this.tooltip.dismiss()
                }

                1 -> {
                    this.tooltip.onGotIt.invoke()
                    this.tooltip.dismiss()
                }

                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Runs after the property declarations, so the vals above get their values here. The string
     * lookups need a context whose resources are available when the tooltip is constructed.
     */
    init {
        this.context = context
        this.tipId = tipId
        this.showBelowAnchor = showBelowAnchor
        this.anchor = anchor
        this.onDismiss = dismissCallback
        this.onGotIt = gotItCallback
        this.tips = mapOf(
            Pair<Int, Pair<String, String>>(
                100,
                Pair<String, String>(
                    context.getString(R.string.check_the_user_manual),
                    context.getString(R.string.check_the_user_manual_desc)
                )
            ),
            Pair<Int, Pair<String, String>>(
                101,
                Pair<String, String>(
                    context.getString(R.string.set_iris_levels),
                    context.getString(R.string.set_iris_levels_desc)
                )
            ),
            Pair<Int, Pair<String, String>>(
                102,
                Pair<String, String>(
                    context.getString(R.string.manage_your_connections),
                    context.getString(R.string.manage_your_connections_desc)
                )
            ),
            Pair<Int, Pair<String, String>>(
                103,
                Pair<String, String>(
                    context.getString(R.string.check_settings_menu),
                    context.getString(R.string.check_settings_menu_desc)
                )
            )
        )
    }
}
