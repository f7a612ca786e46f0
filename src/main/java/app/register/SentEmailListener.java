/*
 * Handles completion of an email-sending task started from the registration profile screen. The
 * view model's promo flag is reset before the outcome is checked. On success, the code records in
 * shared preferences that the email was sent and navigates to the sent-email screen. On failure,
 * it shows the task's exception message in a snackbar anchored to the continue button.
 */
package app.register;

import android.content.SharedPreferences;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;
import com.drareria.consumer.ui.profile.RegisterProfileFragment;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class SentEmailListener implements OnCompleteListener<Void> {
    public final RegisterProfileFragment fragment;

    public SentEmailListener(RegisterProfileFragment registerProfileFragment) {
        this.fragment = registerProfileFragment;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // The reset runs on both paths. With the promo flag false, the submit mediator can turn on
        // again once the form and email flags allow it.
        this.fragment.getRegisterViewModel().getPromoValidFlag().setValue(Boolean.FALSE);
        if (task.isSuccessful()) {
            SharedPreferences.Editor edit = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0).edit();
            edit.putBoolean("PREF_HAS_SENT_EMAIL", true).apply();
            NavHostFragment.findNavController(this.fragment).navigate(R.id.sentEmailFragment, null, null, null);
            // The early return limits the snackbar code below to tasks that did not succeed.
            return;
        }
        // requireView throws if the fragment has no view at this point.
        Button button = (Button) this.fragment.requireView().findViewById(R.id.btn_continue);
        Intrinsics.checkNotNullExpressionValue(button, "btn_continue");
        Fragment registerProfileFragment = this.fragment;
        int i = R.string.error_message;
        Object[] objArr = new Object[1];
        Exception exception = task.getException();
        Intrinsics.checkNotNull(exception);
        objArr[0] = exception.getMessage();
        String message = registerProfileFragment.getString(i, objArr);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error…task.exception!!.message)");
        AppUtils.showSnackbar(button, message, true);
    }
}
