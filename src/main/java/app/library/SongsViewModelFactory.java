/*
 * Creates SongsViewModel instances for a ViewModelProvider and passes each one the stored Context
 * and the progress, connectivity and error LiveData. All four dependencies are null-checked when
 * the factory is built, so create never passes a null dependency on.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

public final class SongsViewModelFactory implements ViewModelProvider.Factory {

    public final Context context;
    public final LiveData<Boolean> progressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;

    public SongsViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData,
                                 ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
        Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        this.context = context;
        this.progressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts SongsViewModel or any of its supertypes, such as ViewModel
        // itself. Any other requested class throws IllegalArgumentException. Each call builds a
        // new view model over the same shared dependencies.
        if (modelClass.isAssignableFrom(SongsViewModel.class)) {
            return (T) new SongsViewModel(this.context, this.progressLiveData, this.connectivityLiveData,
                    this.errorLiveData);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
