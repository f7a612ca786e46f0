/*
 * Creates EditablePlaylistViewModel instances for a ViewModelProvider. Each instance receives the
 * context, the progress, connectivity and error LiveData, and the coroutine scope given to this
 * factory's constructor, which requires all five to be non-null.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

public final class SearchResultsViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final Context context;
    public final LiveData<Boolean> showProgressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;

    public SearchResultsViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData, kotlinx.coroutines.CoroutineScope coroutineScope) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.context = context;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom is tested on the requested class. Asking for EditablePlaylistViewModel,
        // or for any supertype of it such as ViewModel, therefore returns a new
        // EditablePlaylistViewModel.
        if (modelClass.isAssignableFrom(EditablePlaylistViewModel.class)) {
            return (T) new EditablePlaylistViewModel(this.context, this.showProgressLiveData, this.connectivityLiveData, this.errorLiveData, this.coroutineScope);
        } else {
            // Every other requested class fails here with IllegalArgumentException.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
