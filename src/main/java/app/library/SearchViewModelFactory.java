/*
 * Creates SongListViewModel2 instances for a ViewModelProvider from the context and the three
 * LiveData sources given to the constructor. Every view model it creates gets those same objects.
 */
package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

public final class SearchViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
  public final Context context;
  public final LiveData<Boolean> showProgressLiveData;
  public final ConnectivityLiveData connectivityLiveData;
  public final LiveData<ErrorData> errorLiveData;

  @Override
  public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelClass, "modelClass");
    // isAssignableFrom also accepts a supertype of SongListViewModel2, such as ViewModel itself,
    // and still returns a SongListViewModel2. Any other class ends in the IllegalArgumentException
    // below.
    if (modelClass.isAssignableFrom(SongListViewModel2.class)) {
      Context context = this.context;
      LiveData<Boolean> showProgress = this.showProgressLiveData;
      ConnectivityLiveData connectivity = this.connectivityLiveData;
      LiveData<ErrorData> errors = this.errorLiveData;
      // The cast is unchecked but holds, since this branch runs only when a SongListViewModel2
      // fits the requested class.
      T viewModel = (T) (new SongListViewModel2(context, showProgress, connectivity, errors));
      return viewModel;
    }
    throw new IllegalArgumentException("Unknown ViewModel class");
  }

  public SearchViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData) {
    // All four arguments are rejected when null, so create never passes a null to the view model.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showProgressLiveData, "showProgressLiveData");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectivityLiveData, "connectivityLiveData");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
    this.context = context;
    this.showProgressLiveData = showProgressLiveData;
    this.connectivityLiveData = connectivityLiveData;
    this.errorLiveData = errorLiveData;
  }
}
