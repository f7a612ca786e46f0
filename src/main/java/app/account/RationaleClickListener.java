package app.account;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * One listener class serves both rationale buttons, chosen by kind. Kind 0 dismisses the dialog
 * and asks the system for read-storage permission with the dialog's request code. Kind 1 runs the
 * close callback, then dismisses the dialog.
 */
public final class RationaleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.owner;
        // owner must be a RationaleDialogFragment for either kind, or the casts throw
        // ClassCastException; any other kind throws NullPointerException through throw null.
        if (i == 0) {
            ((RationaleDialogFragment) obj).dismiss();
            RationaleDialogFragment rationaleDialogFragment = (RationaleDialogFragment) obj;
            Activity activity = rationaleDialogFragment.activity;
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
            // The dialog's request code is passed through, so the activity's permission-result
            // callback can match this request.
            int requestCode = rationaleDialogFragment.requestCode;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else if (i == 1) {
            ((RationaleDialogFragment) obj).callOnClose.onClose();
            ((RationaleDialogFragment) obj).dismiss();
        } else {
            throw null;
        }
    }

    public RationaleClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
