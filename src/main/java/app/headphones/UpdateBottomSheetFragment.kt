/*
 * Shows a bottom sheet holding the fw_update_main_fragment layout and opens it at full screen
 * height. onCreateDialog attaches a show listener and sets a window animation. When the dialog
 * appears, the listener stretches the sheet to the display height and expands it with no collapsed
 * step. dismissSheet lets content inside the sheet close it.
 */
package app.headphones

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drareria.consumer.R

class UpdateBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Keeps the fragment so it can reach the activity's window manager and read the display height
     * when the sheet appears.
     */
    public class UpdateSheetShowListener(dialog: BottomSheetDialog, fragment: UpdateBottomSheetFragment) :
        DialogInterface.OnShowListener {
        private val dialog: BottomSheetDialog
        private val fragment: UpdateBottomSheetFragment

        init {
            this.dialog = dialog
            this.fragment = fragment
        }

        override fun onShow(dialogInterface: DialogInterface) {
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val sheetLayout = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            this.dialog.getBehavior().setHideable(true)
            // If no design_bottom_sheet view is found, the safe call gives null and the cast to a
            // non-null type throws.
            val layoutParams = sheetLayout?.getLayoutParams() as ViewGroup.LayoutParams
            val displayMetrics = DisplayMetrics()
            // The sheet takes the display's full pixel height, so a display 2400 px tall gives a
            // sheet 2400 px tall. requireActivity throws if the fragment is detached when the
            // dialog shows.
            fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            layoutParams.height = screenHeight
            sheetLayout!!.setLayoutParams(layoutParams)
            // A peek of 0 with skipCollapsed and hideable set means dragging down hides the sheet
            // instead of leaving a collapsed strip.
            this.dialog.getBehavior().setPeekHeight(0)
            this.dialog.getBehavior().setState(3)
            this.dialog.getBehavior().skipCollapsed = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(
            UpdateSheetShowListener(
                dialog,
                this
            )
        )
        val window = dialog.getWindow()
        if (window != null) {
            val attributes = window.getAttributes()
            // The animation style is written onto the window attributes before the dialog is
            // shown, so it also applies to the entry animation.
            attributes?.windowAnimations = R.style.PlayerWindowAnimation
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fw_update_main_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val initialOffset: Int = 0
    }

    /** Closes the sheet; the what's-new screen inside it calls this. */
    fun dismissSheet() {
        dismiss()
    }
}
