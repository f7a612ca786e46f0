/*
 * Reuses RationaleDialogFragment's layout and close button, but relabels the main button and
 * replaces its listener. With the new listener, a tap opens the app's system settings instead of
 * requesting the permission again.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drareria.consumer.R;

public final class DontAskRationaleDialog extends RationaleDialogFragment {
    public DontAskRationaleDialog(Activity activity, int requestCode, RationaleCloseCallback rationaleCloseCallback) {
        super(activity, requestCode, rationaleCloseCallback);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rationaleCloseCallback, "callOnClose");
    }

    @Override
    public void onRationaleDismissed() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The parent inflates the layout and sets both button listeners first; replacing the main
        // button's listener therefore has to happen after this call, or the parent's listener
        // would win.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Button button = (Button) view.findViewById(R.id.storage_rationale_btn);
        Intrinsics.checkNotNullExpressionValue(button, "storage_rationale_btn");
        button.setText(view.getContext().getString(R.string.dontAskButton));
        ((Button) view.findViewById(R.id.storage_rationale_btn)).setOnClickListener(new DontAskClickListener(view, this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
