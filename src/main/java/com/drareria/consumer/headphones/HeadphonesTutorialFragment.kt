/*
 * Walks the user through a fixed sequence of headphone tips, one image, title and description at a
 * time, then marks the tutorial as seen and moves to the main headphone screen. onCreateView
 * builds the binding, and onViewCreated fills contentItems and shows the first entry. Each press
 * of the continue button advances currentIndex and shows the next entry through showItem. After
 * the last entry the button writes the preference and navigates instead.
 */
package com.drareria.consumer.headphones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.headphone.model.HeadphoneViewModel
import app.headphones.HiltTutorialFragmentBase
import app.ui.binding.ConstraintCardBinding
import com.drareria.consumer.R

internal class HeadphonesTutorialFragment : HiltTutorialFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.headphones_tutorial_fragment, container, false)
        // Fails with the resource name of the first view that is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val continueButton = view.findViewById<Button>(R.id.tutorial_continue_button)
            ?: missingView(R.id.tutorial_continue_button)
        val description = view.findViewById<TextView>(R.id.tutorial_description)
            ?: missingView(R.id.tutorial_description)
        val image = view.findViewById<ImageView>(R.id.tutorial_image) ?: missingView(R.id.tutorial_image)
        val title = view.findViewById<TextView>(R.id.tutorial_title) ?: missingView(R.id.tutorial_title)
        val root = view as ConstraintLayout
        binding = ConstraintCardBinding(
            root,
            continueButton,
            description,
            image,
            title
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var binding: ConstraintCardBinding
    /**
     * Each entry holds a drawable resource id, a title and a description, read in that order by
     * showItem.
     */
    lateinit var contentItems: Array<Triple<Int, String, String>>
    var currentIndex = 0
    lateinit var headphoneModel: HeadphoneViewModel

    /**
     * i must lie within contentItems, otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    fun showItem(i: Int) {
        val content = contentItems[i]
        binding.tutorialImage.setImageResource(content.first)
        binding.tutorialTitle.text = content.second
        binding.tutorialDescription.text = content.third
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resetting here makes a recreated view start again from the first tip rather than where
        // the user left off.
        currentIndex = 0
        // The strings are resolved here rather than at construction because requireContext only
        // works once the fragment is attached.
        contentItems = arrayOf(
            Triple(
                R.drawable.headphones_put_them_on,
                requireContext().getString(R.string.put_them_on),
                requireContext().getString(R.string.put_them_on_desc)
            ),
            Triple(
                R.drawable.iris_headphone_play_music,
                requireContext().getString(R.string.play_music),
                requireContext().getString(R.string.play_music_desc)
            ),
            Triple(
                R.drawable.headphones_turn_iris_on_off,
                requireContext().getString(R.string.turn_iris_on_off),
                requireContext().getString(R.string.turn_iris_on_off_desc)
            )
        )
        showItem(currentIndex)
        binding.tutorialContinueButton.setOnClickListener {
            ++currentIndex
            // With three entries, the first two presses show items 1 and 2; the third press makes
            // currentIndex 3, equal to size, and ends the tutorial.
            if (currentIndex < contentItems.size) {
                showItem(currentIndex)
            } else {
                // apply writes the flag asynchronously, so the click handler does not wait for
                // storage before navigating.
                headphoneModel.prefs.sharedPreferences.edit().putBoolean("show_headphones_tutorial", false).apply()
                findNavController().navigate(R.id.action_headphone_tutorial_to_headphone_fragment)
            }
        }
    }
}
