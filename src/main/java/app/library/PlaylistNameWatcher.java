/*
 * Keeps the dialog's create button in step with the name field. Blank text disables the button and
 * dims it to half opacity, and non-blank text enables it at full opacity. Only onTextChanged does
 * any work.
 */
package app.library;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.drareria.consumer.R;

public final class PlaylistNameWatcher implements TextWatcher {
    public final View rootView;

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int p2, int p3, int p4) {
        boolean disabled = sequence == null || kotlin.text.StringsKt.isBlank(sequence);
        Button button;
        float alpha;
        if (disabled) {
            button = (Button) rootView.findViewById(R.id.btn_create);
            button.setEnabled(false);
            button = (Button) rootView.findViewById(R.id.btn_create);
            alpha = 0.5F;
        } else {
            button = (Button) rootView.findViewById(R.id.btn_create);
            // Returns early when the button is already enabled, so typing more letters into a
            // valid name skips the repeated lookups. Example: going from "ab" to "abc" changes
            // nothing.
            if (button.isEnabled())
                return;
            button = (Button) rootView.findViewById(R.id.btn_create);
            button.setEnabled(true);
            button = (Button) rootView.findViewById(R.id.btn_create);
            alpha = 1.0F;
        }
        button.setAlpha(alpha);
    }

    @Override
    public void afterTextChanged(Editable p1) {
    }

    public PlaylistNameWatcher(View view) {
        rootView = view;
    }
}
