package app.library;

import android.view.View;

/**
 * Action 0 notifies onCancel and then calls dismiss. Action 1 calls only dismiss, so the callback never
 * hears of it.
 */
public final class CancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                ((CreatePlaylistDialog) this.dialog).callback.onCancel();
                ((CreatePlaylistDialog) this.dialog).dismiss();
                break;
            case 1:
                ((CreatePlaylistDialog) this.dialog).dismiss();
                break;
            // Any other action value throws NullPointerException.
            default:
                throw null;
        }
    }

    public final Object dialog;
    public final int action;

    public CancelClickListener(int action, Object dialog) {
        this.action = action;
        this.dialog = dialog;
    }

}
