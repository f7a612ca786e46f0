/*
 * Creates AlbumsViewModel instances for a ViewModelProvider from the five inputs given to its
 * constructor. It only stores and forwards them, so every view model it creates shares the same
 * LiveData objects and context with the code that built the factory.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

public final class AlbumsViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final Context context;
    public final ConnectivityLiveData connectivity;
    public final LiveData<ErrorData> errorData;
    public final LiveData<String[]> searchTerms;
    public final LiveData<Boolean> showProgress;

    public AlbumsViewModelFactory(Context context2, LiveData<Boolean> liveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> liveData2, LiveData<String[]> liveData3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData, "showProgressLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveData2, "errorLiveData");
        this.context = context2;
        this.showProgress = liveData;
        this.connectivity = connectivityLiveData;
        this.errorData = liveData2;
        this.searchTerms = liveData3;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cls, "modelClass");
        // isAssignableFrom accepts AlbumsViewModel or any supertype of it, so a request for
        // androidx.lifecycle.ViewModel itself also yields an AlbumsViewModel. Any other class
        // throws.
        if (cls.isAssignableFrom(AlbumsViewModel.class)) {
            return (T) new AlbumsViewModel(this.context, this.showProgress, this.connectivity, this.errorData, this.searchTerms);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
