/*
 * Passes the screen's shared Context, ContentResolver and its progress, connectivity, error and
 * args LiveData to each PlaylistsViewModel that a ViewModelProvider asks it to create. The three
 * constructors differ only in whether an args LiveData is supplied. Two of them always store null
 * for it, so only the six-argument form can give the view model a non-null argsLiveData.
 */
package app.library;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistsViewModelFactory implements ViewModelProvider.Factory {

    public final Context context;
    public final ContentResolver contentResolver;
    public final LiveData<Boolean> progressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;
    /**
     * This is the only field that may be null. PlaylistsViewModel accepts it without a check.
     */
    public final LiveData<String[]> argsLiveData;

    public PlaylistsViewModelFactory(Context context, ContentResolver contentResolver, LiveData<Boolean> showProgressLiveData,
                                     ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData, LiveData<String[]> argsLiveData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
        Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        this.context = context;
        this.contentResolver = contentResolver;
        this.progressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.argsLiveData = argsLiveData;
    }

    // Default-argument constructor: the args LiveData is always left null.
    public PlaylistsViewModelFactory(Context context, ContentResolver contentResolver, LiveData showProgressLiveData,
                                     ConnectivityLiveData connectivityLiveData, LiveData errorLiveData, LiveData argsLiveData, int defaultsMask) {
        // defaultsMask and the incoming argsLiveData are never read. The raw LiveData parameters
        // are forwarded without any element-type check.
        this(context, contentResolver, showProgressLiveData, connectivityLiveData, errorLiveData, null);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom is true when the requested class is PlaylistsViewModel or one of its
        // supertypes, such as ViewModel itself. Any other class throws. Each call builds a new
        // instance over the same shared dependencies.
        if (modelClass.isAssignableFrom(PlaylistsViewModel.class)) {
            return (T) new PlaylistsViewModel(this.context, this.contentResolver,
                    this.progressLiveData, this.connectivityLiveData, this.errorLiveData, this.argsLiveData);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    /** The screens' form: no args LiveData (as the default-argument constructor leaves it). */
    public PlaylistsViewModelFactory(Context context, ContentResolver contentResolver, LiveData<Boolean> showProgressLiveData,
                                     ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData) {
        this(context, contentResolver, showProgressLiveData, connectivityLiveData, errorLiveData, null);
    }
}
