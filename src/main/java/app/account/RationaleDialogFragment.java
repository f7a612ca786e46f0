package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.network.touch.TouchAreaExpander;

import com.drareria.consumer.R;

/**
 * Dialog about storage access. Both buttons dismiss it: one then requests READ_EXTERNAL_STORAGE,
 * the other runs the close callback first.
 */
public class RationaleDialogFragment extends f0.m.c.c {
    public final Activity activity;
    public final RationaleCloseCallback callOnClose;
    public final int requestCode;

    public RationaleDialogFragment(Activity activity, int requestCode, RationaleCloseCallback rationaleCloseCallback) {
        super();
        j.z.c.j_2.e(activity, "activity");
        j.z.c.j_2.e(rationaleCloseCallback, "callOnClose");
        this.activity = activity;
        this.requestCode = requestCode;
        this.callOnClose = rationaleCloseCallback;
    }

    @Override
    public void I(Bundle bundle) {
        super.I(bundle);
        // The window is read only when the dialog exists. Each step below tolerates a missing
        // window or missing attributes.
        Window window = null;
        if (this.n0 != null) {
            Dialog dialog = this.n0;
            if (dialog != null) {
                window = dialog.getWindow();
            }
        }
        if (window != null) {
            // -1 and -2 are the platform constants for full width and wrapped height.
            window.setLayout(-1, -2);
        }
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Weight 0.9 is applied to the attributes object in place and is not written back
                // through setAttributes here.
                attributes.horizontalWeight = 0.9f;
            }
        }
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.windowAnimations = R.style.DialogAnimation;
            }
        }
        if (window != null) {
            // The drawable is looked up only when a window exists to receive it.
            Context context = p0();
            Object obj = f0.h.d.a.a;
            window.setBackgroundDrawable(context.getDrawable(R.drawable.white_round_16radius_bg));
        }
    }

    @Override
    public View R(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        j.z.c.j_2.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.storage_rationale_layout, viewGroup, false);
        this.j0 = false;
        if (this.n0 != null) {
            Dialog dialog = this.n0;
            if (dialog != null) {
                // Back press and outside touches cannot cancel it, so only the two buttons close
                // the dialog.
                dialog.setCancelable(false);
            }
        }
        ((Button) inflate.findViewById(R.id.storage_rationale_btn)).setOnClickListener(new RationaleClickListener(0, this));
        j.z.c.j_2.d(inflate, "this");
        // The close button is fetched once here to enlarge its touch area. The listener below
        // looks it up again by the same id.
        Button button = (Button) inflate.findViewById(R.id.storage_rationale_close);
        j.z.c.j_2.d(button, "storage_rationale_close");
        j.z.c.j_2.e(inflate, "bigView");
        j.z.c.j_2.e(button, "smallView");
        // enlarge the touch area of the small close button
        inflate.post(new TouchAreaExpander(button, 20, inflate));
        ((Button) inflate.findViewById(R.id.storage_rationale_close)).setOnClickListener(new RationaleClickListener(1, this));
        return inflate;
    }

    @Override
    public void T() {
        super.T();
        // Subclasses hook in here; the base hook does nothing.
        onRationaleDismissed();
    }

    public void onRationaleDismissed() {
    }

    /**
     * Runs on the close button, before the dialog is dismissed.
     */
    public interface RationaleCloseCallback {
        void onClose();
    }
}
