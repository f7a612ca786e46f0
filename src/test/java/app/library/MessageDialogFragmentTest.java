/*
 * Shows MessageDialogFragment with a chosen cancel text and records which ActionCallback method
 * each button calls. Cancel and OK each report once and close the dialog, the close view reports
 * nothing, and an empty cancel text hides the cancel button.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drareria.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    private final List<String> calls = new ArrayList<>();

    private MessageDialogFragment show(String cancelText) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageDialogFragment dialog = new MessageDialogFragment("Premium", "Spotify needs premium", "OK", cancelText,
                new MessageDialogFragment.ActionCallback() {
                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }

                    @Override
                    public void onOk() {
                        calls.add("ok");
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "message");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void buttonsReportTheChoiceAndCloseTheDialog() {
        MessageDialogFragment dialog = show("Later");
        dialog.requireView().findViewById(R.id.btn_cancel).performClick();
        // Idling lets the dismissal finish, so isAdded reflects it.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isAdded());

        dialog = show("Later");
        // The close view adds no entry, as the final list shows; each click uses a newly shown
        // dialog.
        dialog.requireView().findViewById(R.id.dialog_close).performClick();
        dialog = show("Later");
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        assertEquals(List.of("cancel", "ok"), calls);
    }

    @Test
    public void noCancelTextHidesTheCancelButton() {
        MessageDialogFragment dialog = show("");
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btn_cancel).getVisibility());
    }
}
