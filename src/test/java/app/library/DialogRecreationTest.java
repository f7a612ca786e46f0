/*
 * Checks, under Robolectric, that dialog fragments do not come back when their activity is
 * recreated while they are showing. recreateWhileShown builds a fresh activity for each dialog,
 * shows the dialog, recreates the activity and expects an empty fragment list. The single test
 * runs it for five dialogs in turn.
 */
package app.library;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.account.RationaleDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogRecreationTest {

    /** Shows the dialog, recreates the activity as a rotation does, and checks that nothing is left showing. */
    private void recreateWhileShown(java.util.function.Function<FragmentActivity, DialogFragment> dialog) {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the show right away.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The factory receives the live activity so dialogs that need one in their constructor can
        // take it; the tag only names the fragment in the manager.
        dialog.apply(controller.get()).show(controller.get().getSupportFragmentManager(), "dialog");
        // show() commits its transaction asynchronously, so the main looper must run before the
        // recreate, or no dialog would be showing to test.
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Passes only if the recreated activity restored no fragment at all, not merely no dialog.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aDialogShownWhileTheActivityIsRecreatedGoesAway() {
        // The callbacks are empty because no button is pressed. Each call builds a new activity,
        // so one dialog's leftovers cannot hide another's.
        recreateWhileShown(activity -> new MessageDialogFragment("Premium", "Spotify needs premium", "OK", null,
                new MessageDialogFragment.ActionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                    }
                }));
        recreateWhileShown(activity -> new CreatePlaylistDialog(new CreatePlaylistDialog.CreatePlaylistCallback() {
            @Override
            public void onCreatePlaylist(String name) {
            }

            @Override
            public void onCancel() {
            }
        }));
        recreateWhileShown(activity -> new HeadphoneLaunchDialog(new HeadphoneLaunchDialog.HeadphoneLaunchCallback() {
            @Override
            public void onBuyNow() {
            }

            @Override
            public void onClose() {
            }
        }));
        recreateWhileShown(activity -> new PlChooserDialogFragment(new PlChooserDialogFragment.PlChooserCallback() {
            @Override
            public void onPlaylistChosen(int selectedPlaylistId) {
            }

            @Override
            public void onCreatePlaylistRequested() {
            }
        }));
        recreateWhileShown(activity -> new RationaleDialogFragment(activity, 1799, () -> {
        }));
    }
}
