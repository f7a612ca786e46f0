/*
 * Lists the headphone user manual entries in a vertical `RecyclerView`, and navigation goes
 * through the adapter's `NavController`. The fragment observes the activity-scoped manual
 * `LiveData` for as long as its view exists. A null value sets the shared progress flag and asks
 * the API for the manual for the signed-in user. A non-null value replaces the shown entries.
 * `onAttach` must run first, because it sets the toolbar listener that `onViewCreated` uses, and
 * `onCreateView` supplies the view models that the observer and `onResume` use.
 */
package com.drareria.consumer.headphones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.MainViewModel
import app.account.LoginView as ToolbarListener
import app.account.UserSession
import app.iris.api.IrisApiService
import app.headphones.UserManualAdapter
import app.headphones.UserManualResponseCallback
import app.headphones.UserManualViewModel
import com.drareria.consumer.R
import com.drareria.consumer.data.model.hpusermanual.HpUserManualItem
import com.drareria.consumer.data.model.hpusermanual.HpUserManualResponse
import java.util.ArrayList

class UserManualListFragment : Fragment() {

    lateinit var toolbarListener: ToolbarListener
    lateinit var mainViewModel: MainViewModel
    lateinit var userManualViewModel: UserManualViewModel

    /**
     * This same list instance is given to the adapter and is later refilled in place rather than
     * replaced, so the adapter only needs a notify.
     */
    private val items: MutableList<HpUserManualItem> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        userManualViewModel = ViewModelProvider(requireActivity()).get(UserManualViewModel::class.java)
        return inflater.inflate(R.layout.user_manual_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarListener.showTitle(getString(R.string.user_manual))
        val user_manual_list_view = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.user_manual_list)
        user_manual_list_view.layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false);
        user_manual_list_view.adapter = UserManualAdapter( findNavController(), items)
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and is not
        // added twice after the view is recreated.
        userManualViewModel.userManualLiveData.observe(getViewLifecycleOwner(),
            Observer<HpUserManualResponse?> { userManualData ->
                if (userManualData == null) {
                    // No manual loaded yet: flag the error and request it for the current user
                    mainViewModel.showProgress.value = true
                    // With no signed-in user id, no request is sent and the list is left as it
                    // was.
                    UserSession.actions.userId?.let {
                        IrisApiService.createService(it)
                            .getHeadphonesContent()
                            .enqueue(
                                UserManualResponseCallback(this)
                            )
                    }
                    return@Observer
                }
                // Clearing first means a value that arrives again replaces the entries instead of
                // duplicating them; null `items` leaves the list empty.
                items.clear()
                userManualData.items?.let { items.addAll(it) }
                user_manual_list_view.adapter?.notifyDataSetChanged()
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        toolbarListener = activity as ToolbarListener
        // Runs on each attach, before any view exists.
        toolbarListener.resetView()
    }

    override fun onResume() {
        super.onResume()
        // Clears the shared progress flag each time the fragment comes to the foreground.
        mainViewModel.showProgress.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
