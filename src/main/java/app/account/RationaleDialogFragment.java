/*
 * Shows a non-cancelable dialog explaining why storage access is needed. Its main button requests
 * read-storage permission through the owning activity, and its close button runs the caller's
 * callback; RationaleClickListener provides both behaviors. onActivityCreated sizes, animates and
 * styles the window once it exists. Subclasses react to dismissal by overriding
 * onRationaleDismissed, which onDestroy calls.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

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

public class RationaleDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Used as the target of the permission request; requestCode lets the activity's result
     * callback tell this request apart from others.
     */
    public final Activity activity;
    public final RationaleCloseCallback callOnClose;
    public final int requestCode;

    public RationaleDialogFragment(Activity activity, int requestCode, RationaleCloseCallback rationaleCloseCallback) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rationaleCloseCallback, "callOnClose");
        this.activity = activity;
        this.requestCode = requestCode;
        this.callOnClose = rationaleCloseCallback;
    }

    /** The fragment manager recreates the dialog through this after a rotation or a process restore. */
    public RationaleDialogFragment() {
        activity = null;
        requestCode = 0;
        callOnClose = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A recreated dialog has lost its activity and callback, so it goes away.
        if (callOnClose == null) dismiss();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getDialog() is null when the fragment is not shown as a dialog, so each window step
        // checks for null first.
        Window window = null;
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                window = dialog.getWindow();
            }
        }
        if (window != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            window.setLayout(-1, -2);
        }
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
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
            Context context = requireContext();
            window.setBackgroundDrawable(context.getDrawable(R.drawable.white_round_16radius_bg));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.storage_rationale_layout, viewGroup, false);
        // Both the fragment and its dialog are made non-cancelable, so back presses and outside
        // touches do not close it; the user has to tap one of the two buttons.
        setCancelable(false);
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }
        }
        ((Button) inflate.findViewById(R.id.storage_rationale_btn)).setOnClickListener(new RationaleClickListener(0, this));
        Intrinsics.checkNotNullExpressionValue(inflate, "this");
        Button button = (Button) inflate.findViewById(R.id.storage_rationale_close);
        Intrinsics.checkNotNullExpressionValue(button, "storage_rationale_close");
        Intrinsics.checkNotNullParameter(inflate, "bigView");
        Intrinsics.checkNotNullParameter(button, "smallView");
        // enlarge the touch area of the small close button
        inflate.post(new TouchAreaExpander(button, 20, inflate));
        ((Button) inflate.findViewById(R.id.storage_rationale_close)).setOnClickListener(new RationaleClickListener(1, this));
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the subclass hook on every destroy, including one that follows the dismiss in
        // onCreate.
        onRationaleDismissed();
    }

    /**
     * Empty by default; override it to act when the dialog is destroyed.
     */
    public void onRationaleDismissed() {
    }

    /**
     * Called by the close button before dismissal; the constructor's null check means a dialog
     * built with arguments always has a callback.
     */
    public interface RationaleCloseCallback {
        void onClose();
    }
}
