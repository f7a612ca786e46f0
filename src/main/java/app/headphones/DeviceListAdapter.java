/*
 * Feeds a ViewPager2 with one page per scanned headphone device plus a final help page. Device
 * pages get a connect button wired to DeviceConnectClickListener and an image chosen by model. The
 * help page links to the user manual through UserManualClickListener. The list is replaced from
 * outside through the public devices field, and the fragment is passed to listeners as the handler
 * for connections.
 */
package app.headphones;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.popup.AppUtils;
import app.device.ble.IrisScannedDevice;

import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesSelectDeviceFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter {
    public final HeadphonesSelectDeviceFragment fragment;
    /**
     * Only the devices; the help page is not stored here, and positions past the end of this list
     * map to it.
     */
    public List<IrisScannedDevice> devices;
    public ViewPager2 viewPager2;

    /**
     * One holder type serves both layouts, since binding only needs the root view.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
        }
    }

    public DeviceListAdapter(HeadphonesSelectDeviceFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.devices = new ArrayList<>();
    }

    // The last position holds the help page, all others show a found device.
    @Override
    public int getItemViewType(int position) {
        // With 3 devices, positions 0 to 2 are device pages and position 3 is the help page. With
        // an empty list, position 0 is the help page.
        if (position == devices.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The extra item is the help page, so the count is never zero.
        return devices.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 1 inflates the help layout and wires its more-help link; any other type
        // inflates a device page.
        if (viewType != 1) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.headphones_viewpager_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(rootView, "LayoutInflater.from(pare\u2026lse\n                    )");
            return new ItemViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_help_find_headphones, parent, false);
            ((TextView) rootView.findViewById(R.id.help_find_more_help)).setOnClickListener(new UserManualClickListener(rootView));
            Intrinsics.checkNotNullExpressionValue(rootView, "LayoutInflater.from(pare\u2026  }\n                    }");
            return new ItemViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Skips the help page. With no devices the only position is the help page, so nothing is
        // bound.
        if (!devices.isEmpty() && position != devices.size()) {
            View view = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            Button button = (Button) view.findViewById(R.id.headphone_tap_button);
            // The button is looked up with a null guard, so a device layout without it still
            // binds.
            if (button != null) {
                // A new listener is made on each bind, so it always holds the position this holder
                // currently shows.
                button.setOnClickListener(new DeviceConnectClickListener(this, position));
            }
            View view2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
            ImageView imageView = (ImageView) view2.findViewById(R.id.headphone_model);
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.itemView.headphone_model");
            AppUtils.setModelImage(imageView, devices.get(position).model);
        }
    }
}
