/*
 * Draws a swipe-to-delete backdrop behind RecyclerView rows. While a row is swiped left, a colored
 * rectangle fills the uncovered strip, and a delete icon is centered vertically in it, inset from
 * the right edge by the same margin as from the top and bottom. The constructor loads the icon,
 * its intrinsic size, the color and a clearing paint once, and onChildDraw reuses them on every
 * frame before the base class moves the row. The class is abstract, so a subclass still supplies
 * onSwiped.
 */
package app.headphones;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final ColorDrawable background;
    public final int backgroundColor;
    public final Drawable deleteIcon;
    public final int iconHeight;
    public final int iconWidth;
    public final Paint clearPaint;

    /**
     * @param context The context which the callback is added to
     */
    public SwipeDeleteCallback(Context context) {
        // Rows may be dragged up or down but swiped only leftward, so dX is zero or negative and
        // right + dX lies at or left of the right edge.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
        deleteIcon = context.getDrawable(R.drawable.ic_swipe_delete_icon);
        // A missing drawable leaves both sizes at 0, so the icon math below still runs but nothing
        // is drawn.
        iconWidth = deleteIcon != null ? deleteIcon.getIntrinsicWidth() : 0;
        iconHeight = deleteIcon != null ? deleteIcon.getIntrinsicHeight() : 0;
        background = new ColorDrawable();
        backgroundColor = context.getColor(R.color.swipe_delete_bg);
        Paint paint = new Paint();
        // The CLEAR transfer mode erases pixels instead of painting them, so this paint wipes
        // leftover backdrop when a swipe is cancelled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint = paint;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();
        // A cancelled swipe has snapped back, with no offset left and no finger on the row.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            // Erases the strip from right + dX to the right edge with the clearing paint, then
            // lets the base class draw the row; the early return skips the backdrop and icon.
            c.drawRect((float)itemView.getRight() + dX, (float)itemView.getTop(),
                    (float)itemView.getRight(), (float)itemView.getBottom(), clearPaint);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        // Draw the delete background
        background.setColor(backgroundColor);
        // The backdrop spans from the row's shifted edge to its right edge; e.g. right 1080 and dX
        // -300 give 780..1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        // Calculate position of delete icon
        int deleteIconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
        // The margin equals the gap above the icon, so the icon sits as far from the right edge as
        // from the top; e.g. row height 120 and icon 48 give margin 36, and with right 1080 the
        // icon spans 996..1044.
        int deleteIconMargin = (itemHeight - iconHeight) / 2;
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - iconWidth;
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconBottom = deleteIconTop + iconHeight;

        // Draw the delete icon
        if (deleteIcon != null) {
            deleteIcon.setBounds(deleteIconLeft, deleteIconTop,
                    deleteIconRight, deleteIconBottom);
        }

        if (deleteIcon != null) {
            // The filter color -1 is opaque white, and DST_IN keeps the icon's pixels scaled by
            // that full alpha, so the icon keeps its own look.
            deleteIcon.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.DST_IN));
        }

        if (deleteIcon != null) {
            deleteIcon.draw(c);
        }

        // The base call applies the translation that actually shifts the row by dX and dY.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every drag move; nothing here reorders the underlying data.
        return true;
    }
}
