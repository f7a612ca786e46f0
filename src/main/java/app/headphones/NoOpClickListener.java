/*
 * Shared, stateless click listener that ignores every click; INSTANCE is the one copy to reuse.
 */
package app.headphones;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
