/*
 * Handles the result of the user manual request for UserManualListFragment. A successful response
 * with a body is published through the fragment's view model, and in every outcome the shared
 * progress flag is turned off.
 */
package app.headphones;

import com.drareria.consumer.data.model.hpusermanual.HpUserManualResponse;
import com.drareria.consumer.headphones.UserManualListFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserManualResponseCallback implements Callback<HpUserManualResponse> {
    public final UserManualListFragment fragment;

    public UserManualResponseCallback(UserManualListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<HpUserManualResponse> call, Response<HpUserManualResponse> response) {
        // Error statuses and null bodies leave the previous LiveData value untouched.
        if (response.isSuccessful()) {
            HpUserManualResponse body = response.body();
            if (body != null) {
                // setValue needs the main thread; Retrofit on Android delivers callbacks there by
                // default.
                fragment.userManualViewModel.getUserManualLiveData().setValue(body);
            }
        }

        // Runs after both successful and error status codes, so the progress indicator stops
        // either way.
        fragment.mainViewModel.getShowProgress().setValue(false);
    }

    @Override
    public void onFailure(Call<HpUserManualResponse> call, Throwable t) {
        fragment.mainViewModel.getShowProgress().setValue(false);
    }
}
