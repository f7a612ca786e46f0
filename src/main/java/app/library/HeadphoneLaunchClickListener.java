/*
 * Sends a click on one of the headphone launch dialog's two buttons to the matching dialog
 * callback and then closes the dialog. Each button gets its own listener, and the action number
 * given at construction tells them apart.
 */
package app.library;

import android.view.View;

/**
 * Handles clicks on HeadphoneLaunchDialog buttons. For both actions the callback runs before dismiss.
 */
public final class HeadphoneLaunchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                ((HeadphoneLaunchDialog) this.dialog).callback.onBuyNow();
                ((HeadphoneLaunchDialog) this.dialog).dismiss();
                break;
            case 1:
                ((HeadphoneLaunchDialog) this.dialog).callback.onClose();
                ((HeadphoneLaunchDialog) this.dialog).dismiss();
                break;
            // Any action other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }

    /**
     * Held untyped and cast to HeadphoneLaunchDialog on every click, so an object of another type
     * fails only when a button is pressed.
     */
    public final Object dialog;

    public final int action;

    public HeadphoneLaunchClickListener(int action, Object dialog) {
        this.action = action;
        this.dialog = dialog;
    }

}
