/*
 * Reacts to error updates from the main view model: it hides the progress indicator, shows the
 * message if there is one, then resets the value to null.
 */
package app.account;

import com.drareria.consumer.MainActivity;
import com.drareria.consumer.model.ErrorData;

public final class ErrorObserver implements androidx.lifecycle.Observer<Object> {
    public final MainActivity activity;

    public ErrorObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData errorData = (ErrorData) o;
        // Setting null below notifies this observer again; the null check ends that second round
        // without touching the activity.
        if (errorData != null) {
            this.activity.setProgressVisible(false);
            // A null or empty message still hides progress and clears the value, but shows
            // nothing.
            if (!(errorData.getMessage() == null || errorData.getMessage().isEmpty())) {
                this.activity.showErrorMessage(errorData.getMessage());
            }
            // the error has been shown, so clear it
            MainActivity.getMainViewModel(this.activity).getErrorData().setValue(null);
        }
    }
}
