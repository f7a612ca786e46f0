package app.library

import android.view.View
import com.drareria.consumer.MainActivity
import com.drareria.consumer.ui.library.MusicLibraryFragment

/**
 *
 *
 * Menu click listener
 */
class MenuClickListener(fragment: MusicLibraryFragment): View.OnClickListener {


    // Members
    private val fragment: MusicLibraryFragment

    /**
     *
     *
     * Init block expression
     */
    init {
        this.fragment = fragment
    }


    /**
     *
     *
     * Invoked when the menu item is clicked
     */
    override fun onClick(view: View?) {
        // Throws if the fragment is detached, leaving a null activity, or is hosted by another
        // activity.
        val activity = fragment.activity
        (activity as MainActivity).requestStoragePermission(true)
    }
}
