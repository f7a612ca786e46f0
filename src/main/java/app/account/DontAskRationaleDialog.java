package app.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drareria.consumer.R;

/**
 * Same rationale dialog, except the main button is relabelled and opens this app's settings page
 * instead of requesting the permission.
 */
public final class DontAskRationaleDialog extends RationaleDialogFragment {
    public DontAskRationaleDialog(Activity activity, int requestCode, RationaleCloseCallback rationaleCloseCallback) {
        super(activity, requestCode, rationaleCloseCallback);
        j.z.c.j_2.e(activity, "activity");
        j.z.c.j_2.e(rationaleCloseCallback, "callOnClose");
    }

    @Override
    public void onRationaleDismissed() {
    }

    @Override
    public View R(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        j.z.c.j_2.e(layoutInflater, "inflater");
        // The base layout, non-cancelable setup and close button are reused. Only the main
        // button's text is replaced, and its listener is replaced too, so the new one supersedes
        // the base listener.
        View view = super.R(layoutInflater, viewGroup, bundle);
        Button button = (Button) view.findViewById(R.id.storage_rationale_btn);
        j.z.c.j_2.d(button, "storage_rationale_btn");
        button.setText(view.getContext().getString(R.string.dontAskButton));
        ((Button) view.findViewById(R.id.storage_rationale_btn)).setOnClickListener(new DontAskClickListener(view, this));
        return view;
    }

    @Override
    public void T() {
        super.T();
    }
}
