/*
 * Publishes whether the device is online as Boolean LiveData, following default-network changes
 * only while it has active observers.
 */
package app.network.touch

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

class ConnectivityLiveData(application: Application) : LiveData<Boolean>() {
	private val connectivityManager: ConnectivityManager =
		application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	private val networkCallback: NetworkAvailabilityCallback = NetworkAvailabilityCallback(this)

	override fun onActive() {
		// Posts the current state first, because the callback reports only later changes; with no
		// active network it posts false.
		postValue(connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true)
		connectivityManager.registerDefaultNetworkCallback(networkCallback)
	}

	override fun onInactive() {
		// With no observers left, updates stop until onActive registers the callback again.
		connectivityManager.unregisterNetworkCallback(networkCallback)
	}

	/** Public, so NetworkAvailabilityCallback can post availability changes. */
	public override fun postValue(value: Boolean?) {
		super.postValue(value)
	}
}
