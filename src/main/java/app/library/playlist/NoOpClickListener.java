/*
 * Shared and stateless, it does nothing on a click; it is swapped in so that further taps have no
 * effect.
 */
package app.library.playlist;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    // Clicks are deliberately ignored.
    @Override
    public final void onClick(View view) {
    }
}
