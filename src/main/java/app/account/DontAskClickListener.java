package app.account;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Handles a tap on the rationale dialog's button: it dismisses the dialog, then starts the system
 * screen that shows this app's details.
 */
public final class DontAskClickListener implements View.OnClickListener {
    public final DontAskRationaleDialog dialog;
    public final View view;

    @Override
    public final void onClick(View clickedView) {
        this.dialog.dismiss();
        DontAskRationaleDialog dontAskRationaleDialog = this.dialog;
        // open the app's system settings so the permission can be granted there
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The view's context provides this app's package name, which identifies the app whose
        // details page opens.
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // A "package:" URI with the app's own package name selects the details page; the fragment
        // part is null.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        dontAskRationaleDialog.startActivity(intent);
    }

    public DontAskClickListener(View view, DontAskRationaleDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }
}
