/*
 * Builds one user manual entry as a vertical list of views. The entry is picked by an index from
 * the navigation arguments, out of the manual held in the activity-scoped `UserManualViewModel`. A
 * header with the entry's title comes first, then one view per content block in list order. Text
 * blocks become text views, numbered blocks become "n. text" lines, and image blocks are loaded
 * from their URL by Glide. The host activity must implement `ToolbarListener`, because `onAttach`
 * casts to it and `onViewCreated` uses it to set the title.
 */
package com.drareria.consumer.headphones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.account.MainViewModel
import app.account.LoginView as ToolbarListener
import app.headphones.UserManualDetailsFragmentArgs
import app.headphones.UserManualViewModel
import com.bumptech.glide.Glide
import com.drareria.consumer.R
import com.drareria.consumer.data.model.hpusermanual.HpUserManualItem
import com.drareria.consumer.data.model.hpusermanual.HpUserManualResponse

class UserManualDetailsFragment : Fragment() {

    /**
     * Assigned in `onAttach`, which runs before `onViewCreated` reads it.
     */
    lateinit var toolbarListener: ToolbarListener
    lateinit var userManualViewModel: UserManualViewModel
    private val args by navArgs<UserManualDetailsFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Scoped to the activity, so this fragment sees the same manual data that other fragments
        // of that activity loaded or observed.
        userManualViewModel = ViewModelProvider(requireActivity()).get(UserManualViewModel::class.java)
        return inflater.inflate(R.layout.user_manual_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarListener.showTitle(getString(R.string.user_manual))
        val itemIndex = args.userManualItem
        val userManualData: HpUserManualResponse? =
            userManualViewModel.userManualLiveData.value
        // Null when no manual is loaded or it has no items; an index past the end of a loaded list
        // throws `IndexOutOfBoundsException`.
        val userManualItem: HpUserManualItem? = userManualData?.items?.get(itemIndex)
        val linearLayout = view.findViewById<ViewGroup>(R.id.user_manual_linear_layout)
        // Added before the content loop, so the title stays at the top; with no item it is added
        // with no text.
        val textView = TextView(requireContext(), null, 0, R.style.UserManualHeaderTextStyle)
        linearLayout.addView(textView)
        textView.text = userManualItem?.title
        userManualItem?.content?.apply {
            for (content in this) {
                // Blocks whose type is none of the three strings are skipped without a view.
                when (content.type) {
                    "text" -> {
                        val textContentView = TextView(requireContext(), null, 0,
                            R.style.UserManualContentTextStyle
                        )
                        textContentView.text = content.value
                        linearLayout.addView(textContentView)
                    }
                    "bulletPoint" -> {
                        val textContentView = TextView(requireContext(), null, 0,
                            R.style.UserManualContentTextStyle
                        )
                        // For example, number 3 with text "Charge fully" shows "3. Charge fully".
                        textContentView.text = content.number.toString() + ". " + content.text
                        linearLayout.addView(textContentView)
                    }
                    "image" -> {
                        // An image block with no URL is skipped, and the loop moves on to the next
                        // block.
                        val imageUrl: String = content.value?: continue
                        val imageBinding = ImageView(requireContext(), null, 0,
                            R.style.UserManualImageStyle
                        )
                        // Binding the request to this fragment ties the image load to the
                        // fragment's lifecycle.
                        Glide.with(this@UserManualDetailsFragment)
                            .asDrawable()
                            .load(imageUrl)
                            .centerCrop()
                            .into(imageBinding)
                        linearLayout.addView(imageBinding)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast, so a host that does not implement `ToolbarListener` throws
        // `ClassCastException` here.
        toolbarListener = activity as ToolbarListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
