package app.library

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a two-column grid with a gap of `spacing` between columns and between rows, and none
 * above the first row or on the outer edges. `columns` is not read.
 */
class ItemSpacingDecoration internal constructor(private val spacing: Int, columns: Int) : RecyclerView.ItemDecoration() {
    private var leftColumn = false
                get() = field
                set(value) {
                    field = value
                }

    override fun getItemOffsets(
            outRect: Rect, view: View,
                                 parent: RecyclerView, state: RecyclerView.State) {

        // calculate offset for each item in total of 2 columns
        val itemWidth = ((parent.width - 1 * spacing) / 2.toFloat()).toInt()
        // For example, width 1000 and spacing 20 give itemWidth 490 and offset 10. Each column
        // gives up 10 px toward the middle, making a 20 px gap.
        val offset = (parent.width / 2 - itemWidth)

        // position of current item
        val position = (view.layoutParams as RecyclerView.LayoutParams)
                .viewLayoutPosition

        // add 'spacing' to the top of all items except for the first 2 items,
        // top of first two items are set to zero
        if (position < 2) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        // Even positions are the left column. They keep the outer left edge flush and take the
        // offset on the right.
        if (position % 2 == 0) {
            outRect.left = 0;
            outRect.right = offset;
            leftColumn = true;
        } else {
            // right column elements get the offset on their left side
            if ((position + 1) % 2 == 0) {
                leftColumn = false;
                outRect.right = 0;
                outRect.left = offset;
            } else {
                // calculate the offset from the neighbor item
                if (leftColumn) {
                    leftColumn = false;
                    outRect.left = spacing - offset;
                    outRect.right = if ((position + 2) % 2 != 0) spacing / 2 else spacing -
                            offset;
                } else {
                    leftColumn = false;
                    if ((position + 2) % 2 == 0) {
                        outRect.left = spacing / 2;
                        outRect.right = spacing - offset
                    } else {
                        outRect.left = spacing / 2;
                        outRect.right = spacing / 2
                    }
                }
            }
        }
        // Rows are separated only by top offsets, so the bottom is always zero.
        outRect.bottom = 0;
    }
}
