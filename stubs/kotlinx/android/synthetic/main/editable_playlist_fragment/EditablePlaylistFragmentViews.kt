// Stands in for the view accessors the kotlin-android-extensions compiler plugin generated for
// layout editable_playlist_fragment (the plugin does not run in this Maven build): each is the
// fragment's view with that id.
package kotlinx.android.synthetic.main.editable_playlist_fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drareria.consumer.R

/**
 * Looks each view up on every access and throws with no fragment view; the plugin's accessors
 * cache found views.
 */
val Fragment.SongsList: RecyclerView get() = requireView().findViewById(R.id.SongsList)
val Fragment.edit_playlist_name: EditText get() = requireView().findViewById(R.id.edit_playlist_name)
val Fragment.edit_playlist_separator: View get() = requireView().findViewById(R.id.edit_playlist_separator)
val Fragment.swipeRefreshSongs: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshSongs)
val Fragment.btn_add_songs: Button get() = requireView().findViewById(R.id.btn_add_songs)
val Fragment.empty_list_message: TextView get() = requireView().findViewById(R.id.empty_list_message)
