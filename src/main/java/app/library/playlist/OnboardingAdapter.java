/*
 * Feeds a fixed sequence of four onboarding pages to a RecyclerView-backed pager, each page
 * pairing a background drawable with a title string and a description string. The page list is
 * built once in the constructor from resource ids. Binding resolves those ids through the stored
 * Context each time a page is shown. Every page is inflated from one layout, whose three views the
 * holder looks up once and keeps.
 */
package app.library.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;
import com.drareria.consumer.model.OnboardingPagerItem;

import java.util.List;

public final class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {
    public final Context context;
    public final List<OnboardingPagerItem> items;

    public OnboardingAdapter(Context context) {
        this.context = context;
        // The array order is the order the pages appear, and asList wraps it as a fixed-size list,
        // so pages cannot be added or removed afterwards.
        this.items = kotlin.collections.ArraysKt.asList(new OnboardingPagerItem[]{
                new OnboardingPagerItem(R.drawable.image_woman_in_pool,
                        R.string.what_is_iris,
                        R.string.what_is_iris_desc),
                new OnboardingPagerItem(R.drawable.image_add_music,
                        R.string.add_your_favourite_tracks,
                        R.string.add_your_favourite_tracks_desc),
                new OnboardingPagerItem(R.drawable.image_experience_iris,
                        R.string.enjoy_listening_well,
                        R.string.enjoy_listening_well_desc),
                new OnboardingPagerItem(R.drawable.image_get_started,
                        R.string.unlock_tracks,
                        R.string.unlock_tracks_onboarding_desc)
        });
    }

    @Override
    public int getItemCount() {
        // Always 4, the length of the array built in the constructor.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(OnboardingViewHolder holder, int position) {
        OnboardingPagerItem item = items.get(position);
        // Ids are resolved at bind time with the adapter's Context, so that Context's theme and
        // locale decide which drawable and strings appear.
        holder.backgroundImage.setImageDrawable(context.getDrawable(item.getBackgroundResId()));
        holder.titleView.setText(context.getString(item.getContentTitleId()));
        holder.contentView.setText(context.getString(item.getContentTextId()));
    }

    @Override
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the page view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_viewpager_item,
                parent, false);
        return new OnboardingViewHolder(v);
    }

    /**
     * Static because it uses nothing from the adapter instance.
     */
    public static final class OnboardingViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView backgroundImage;
        public final TextView titleView;
        public final TextView contentView;

        public OnboardingViewHolder(View view) {
            super(view);
            this.view = view;
            // The views are looked up once per holder, so each bind skips repeated findViewById
            // calls.
            ImageView backgroundImageView = view.findViewById(R.id.bgImage);
            this.backgroundImage = backgroundImageView;
            TextView titleTextView = view.findViewById(R.id.page_header);
            this.titleView = titleTextView;
            TextView contentTextView = view.findViewById(R.id.page_content);
            this.contentView = contentTextView;
        }

    }
}
