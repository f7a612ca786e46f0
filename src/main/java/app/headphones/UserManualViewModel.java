/*
 * Exposes one MutableLiveData for the user manual response, held in a kotlin Lazy built from
 * LiveDataFactory, so it starts at null and the same instance is returned on every read.
 */
package app.headphones;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.popup.AppUtils;

import com.drareria.consumer.data.model.hpusermanual.HpUserManualResponse;

import kotlin.Lazy;

public final class UserManualViewModel extends ViewModel {
    private final Lazy userManualLiveData = AppUtils.lazy(LiveDataFactory.INSTANCE);

    public final MutableLiveData<HpUserManualResponse> getUserManualLiveData() {
        // The cast is unchecked; LiveDataFactory's invoke only returns MutableLiveData.
        return (MutableLiveData<HpUserManualResponse>) userManualLiveData.getValue();
    }
}
