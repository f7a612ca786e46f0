/*
 * Forwards any click to the fragment's seeAll, with the section index fixed when the listener was
 * made.
 */
import android.view.View
import com.drareria.consumer.ui.library.SearchResultsTabFragment

/** A "see all" link of the Spotify / music-library search page: opens that section's full list. */
class SeeAllClickListener(private val index: Int, private val fragment: SearchResultsTabFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.seeAll(index)
}
