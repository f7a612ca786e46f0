/*
 * Enlarges a view's touch area by a fixed margin on every side, through a touch delegate installed
 * on the host view.
 */
package app.network.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {
    public final View target;
    public final int slop;
    public final View host;

    public TouchAreaExpander(View target, int slop, View host) {
        this.target = target;
        this.slop = slop;
        this.host = host;
    }

    @Override
    public final void run() {
        Rect hitRect = new Rect();
        // getHitRect gives bounds in the parent's coordinates, so the host should be the target's
        // parent. Before layout these bounds are empty, so this must run after the target is laid
        // out.
        target.getHitRect(hitRect);
        hitRect.top -= slop;
        hitRect.left -= slop;
        hitRect.right += slop;
        // With slop 10, a hit rect of (100,200)-(150,240) becomes (90,190)-(160,250).
        hitRect.bottom += slop;
        // A view holds one touch delegate, so this replaces any the host already had.
        host.setTouchDelegate(new TouchDelegate(hitRect, target));
    }
};
