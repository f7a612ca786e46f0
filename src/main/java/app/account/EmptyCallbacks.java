package app.account;

import app.library.MessageDialogFragment;

/**
 * Action callback that ignores both OK and cancel, for message dialogs that need no response.
 */
public final class EmptyCallbacks implements MessageDialogFragment.ActionCallback {

    @Override
    public void onCancel() {
    }

    @Override
    public void onOk() {
    }
}
