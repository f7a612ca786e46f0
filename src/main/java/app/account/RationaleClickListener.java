package app.account;

import android.app.Activity;
import android.view.View;

import f0.h.c.a;

/**
 * kind 0 is the permission button and kind 1 the close button; owner must be a
 * RationaleDialogFragment.
 */
public final class RationaleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.owner;
        if (i == 0) {
            ((RationaleDialogFragment) obj).C0(false, false);
            RationaleDialogFragment rationaleDialogFragment = (RationaleDialogFragment) obj;
            Activity activity = rationaleDialogFragment.activity;
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
            int requestCode = rationaleDialogFragment.requestCode;
            int compatFlag = a.b;
            // An activity implementing a.a_2 is handed the request code before the request is
            // made.
            if (activity instanceof a.a_2) {
                ((a.a_2) activity).c(requestCode);
            }
            activity.requestPermissions(permissions, requestCode);
        } else if (i == 1) {
            ((RationaleDialogFragment) obj).callOnClose.onClose();
            ((RationaleDialogFragment) obj).C0(false, false);
        } else {
            // Any other kind throws a NullPointerException.
            throw null;
        }
    }

    public RationaleClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }
}
