/*
 * Creates ArtistsViewModel instances for a ViewModelProvider from the context, content resolver
 * and shared LiveData that the factory holds. Every created model receives the same LiveData
 * objects, so progress, connectivity, errors and ids stay linked to the screen that built the
 * factory.
 */
package app.library;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistsViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final ContentResolver contentResolver;
    public final ConnectivityLiveData connectivity;
    public final LiveData<ErrorData> errorData;
    public final LiveData<Boolean> showProgress;
    public final LiveData<String[]> idsLiveData;

    /**
     * Five arguments are checked for null, but idsLiveData is stored even when null and is passed
     * on to the view model in that state.
     */
    public ArtistsViewModelFactory(Context context, ContentResolver contentResolver,
                                   LiveData<Boolean> showProgressLiveData, ConnectivityLiveData connectivityLiveData,
                                   LiveData<ErrorData> errorLiveData, LiveData<String[]> idsLiveData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
        Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        this.context = context;
        this.contentResolver = contentResolver;
        this.showProgress = showProgressLiveData;
        this.connectivity = connectivityLiveData;
        this.errorData = errorLiveData;
        this.idsLiveData = idsLiveData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The check passes for ArtistsViewModel or any of its supertypes, such as ViewModel
        // itself. Any other class is rejected with an IllegalArgumentException, and a new model is
        // built on each call.
        if (modelClass.isAssignableFrom(ArtistsViewModel.class)) {
            return (T) new ArtistsViewModel(context, contentResolver, showProgress, connectivity,
                    errorData, idsLiveData);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
