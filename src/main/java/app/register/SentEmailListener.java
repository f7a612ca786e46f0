package app.register;

import android.content.SharedPreferences;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;
import com.drareria.consumer.ui.profile.RegisterProfileFragment;

import j.z.c.j_2;

/**
 * Handles completion of the email task: on success it records the sent flag and navigates;
 * otherwise it shows the task's error message.
 */
public final class SentEmailListener<TResult> implements b.d.a.c.l.d<Void> {
    public final RegisterProfileFragment fragment;

    public SentEmailListener(RegisterProfileFragment registerProfileFragment) {
        this.fragment = registerProfileFragment;
    }

    @Override
    public final void a(b.d.a.c.l.i<Void> task) {
        j_2.e(task, "task");
        // The promo flag is reset before branching, so it is cleared on both success and failure.
        RegisterProfileFragment.getRegisterViewModel(this.fragment).getPromoValidFlag().k(Boolean.FALSE);
        if (task.o()) {
            SharedPreferences.Editor edit = IrisApplication.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0).edit();
            // Written before navigating, so the flag is already stored when the next screen opens.
            edit.putBoolean("PREF_HAS_SENT_EMAIL", true).apply();
            f0.m.a.i(this.fragment).e(R.id.sentEmailFragment, null, null, null);
            return;
        }
        Button button = (Button) this.fragment._$_findCachedViewById(R.id.btn_continue);
        j_2.d(button, "btn_continue");
        Fragment registerProfileFragment = this.fragment;
        int i = R.string.error_message;
        Object[] objArr = new Object[1];
        Exception exception = task.j();
        j_2.c(exception);
        // The message passed to the format string may itself be null.
        objArr[0] = exception.getMessage();
        String message = registerProfileFragment.getString(i, objArr);
        j_2.d(message, "getString(R.string.error…task.exception!!.message)");
        AppUtils.showSnackbar(button, message, true);
    }
}
