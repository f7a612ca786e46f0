/*
 * Timer that offers a buy-headphones dialog over the library fragment once it expires; ticks are
 * ignored and only expiry acts. Both outcomes of the dialog set
 * PREF_SHOW_HEADPHONES_BUY_NOTIFICATION to false in the IRIS_PREFERENCES store. The buy outcome
 * first opens the link from Links.buyHeadphonesUrl in whichever app handles a VIEW intent.
 */
package app.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.links.Links;
import app.network.touch.ResettableTimer;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.ui.library.LibraryFragment;

public final class HeadphonesBuyPrompt extends ResettableTimer {
    public final LibraryFragment libraryFragment;

    public HeadphonesBuyPrompt(LibraryFragment libraryFragment2, long j, long j2) {
        super(j, j2);
        this.libraryFragment = libraryFragment2;
    }

    @Override // app.network.touch.ResettableTimer
    public void onTick(long j) {
    }

    @Override // app.network.touch.ResettableTimer
    public void onExpired() {
        androidx.fragment.app.FragmentManager fragmentManager = this.libraryFragment.getChildFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // The dialog is shown only while the child fragment manager has not saved its state;
        // otherwise expiry does nothing.
        if (!fragmentManager.isStateSaved()) {
            new HeadphoneLaunchDialog(new HeadphoneLaunchDialog.HeadphoneLaunchCallback() {

                @Override // app.library.HeadphoneLaunchDialog.HeadphoneLaunchCallback
                public void onBuyNow() {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(Links.buyHeadphonesUrl()));
                    // The flag is written only after startActivity returns, so if startActivity
                    // throws because no app handles the link, the flag keeps its old value.
                    HeadphonesBuyPrompt.this.libraryFragment.startActivity(intent);
                    // Mode 0 is Context.MODE_PRIVATE, and apply writes the change asynchronously.
                    SharedPreferences sharedPreferences = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                    sharedPreferences.edit().putBoolean("PREF_SHOW_HEADPHONES_BUY_NOTIFICATION", false).apply();
                }

                @Override // app.library.HeadphoneLaunchDialog.HeadphoneLaunchCallback
                public void onClose() {
                    SharedPreferences sharedPreferences = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                    sharedPreferences.edit().putBoolean("PREF_SHOW_HEADPHONES_BUY_NOTIFICATION", false).apply();
                }
            }).show(this.libraryFragment.getChildFragmentManager(), "Buy Headphones dialog");
        }
    }
}
