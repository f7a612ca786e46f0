/*
 * Shows a capped list of artists in a RecyclerView by keeping its own copy of the rows. View
 * creation and binding go to an ArtistAdapter delegate. The delegate is an anonymous subclass
 * whose getItem, getItemCount and submitList read from or write back into this adapter, so both
 * share one data set and one count. Pages arrive through updateItems, which refills the copy,
 * reports whether it is empty and then redraws every row.
 */
package app.library.playlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.model.Artists;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistsAdapter extends RecyclerView.Adapter {
   public final ArrayList<Artists> dataSet;
   public final ArtistAdapter delegate;
   public View emptyView;
   public Function2<? super View, ? super Boolean, Unit> onEmptyChanged;
   public final UserPlaylistBundle userPlaylistBundle;

   @Override
   public int getItemCount() {
      // The delegate's itemLimit caps the count, and 0 means no cap. With 12 artists and a limit
      // of 5 this returns 5.
      return this.delegate.itemLimit != 0 ? Math.min(this.dataSet.size(), this.delegate.itemLimit) : this.dataSet.size();
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      this.delegate.onAttachedToRecyclerView(recyclerView);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
      Intrinsics.checkNotNullParameter(artistViewHolder, "holder");
      this.delegate.bindArtist(artistViewHolder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return this.delegate.createViewHolder(parent);
   }

   public final void updateItems(PagedList<Artists> pagedList) {
      // A null list is ignored and leaves the current rows in place.
      if (pagedList == null) {
         return;
      }
      this.dataSet.clear();
      int i = this.delegate.itemLimit;
      // Copies at most itemLimit entries when the limit is positive, otherwise the whole list. For
      // example, a limit of 3 over 10 loaded artists reads indexes 0 to 2.
      int size = i > 0 ? Math.min(i, pagedList.size()) : pagedList.size();
      for (int i2 = 0; i2 < size; i2++) {
         Artists artists = pagedList.get(i2);
         // Null placeholders for entries not yet loaded are skipped, so the copy can hold fewer
         // rows than size.
         if (artists != null) {
            this.dataSet.add(artists);
         }
      }
      Function2<? super View, ? super Boolean, Unit> emptyListener = this.onEmptyChanged;
      if (emptyListener != null) {
         View view = this.emptyView;
         // Once onEmptyChanged is set, emptyView must be set as well, or this check throws.
         Intrinsics.checkNotNull(view);
         emptyListener.invoke(view, this.dataSet.isEmpty());
      }
      // The whole set is redrawn because the copy is rebuilt from scratch rather than diffed.
      notifyDataSetChanged();
   }

   public ArtistsAdapter(NavController navController, int limit, boolean isSpotify, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle, String fromFrag) {
      Intrinsics.checkNotNullParameter(navController, "navController");
      this.userPlaylistBundle = userPlaylistBundle;
      this.dataSet = new ArrayList<>();
      this.delegate = new ArtistAdapter(navController, limit, isSpotify, addModeBundle, userPlaylistBundle, fromFrag) {
         @Override
         public Artists getItem(int i) {
            ArrayList arrayList = ArtistsAdapter.this.dataSet;
            // The position indexes the filtered copy, not the paged list it came from.
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "dataSet[position]");
            return (Artists) obj;
         }

         @Override
         public int getItemCount() {
            return ArtistsAdapter.this.getItemCount();
         }

         @Override
         public void submitList(PagedList<Artists> pagedList) {
            // A list submitted to the delegate lands in updateItems, so the shared copy stays the
            // single source of rows.
            ArtistsAdapter.this.updateItems(pagedList);
         }
      };
   }
}
