/*
 * Shows a RecyclerView list of Lelink cast devices, one row per LelinkServiceInfo, and forwards
 * row taps and long presses to a DeviceClickListener as adapter positions. Each row's text joins
 * the device name, IP, an online or offline label and its types, with pieces from Strings.decrypt
 * between them. The list passed to the constructor is held by reference, so whoever changes it
 * must notify the adapter.
 */
package com.belnofen.video.ui.v1.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cosmos.tv.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belnofen.video.Strings;

import java.util.List;

// 设备列表的 adapter
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * Held as passed in, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<LelinkServiceInfo> devices;
    private Context context;
    private DeviceClickListener listener;

    public DeviceListAdapter(Context context, List<LelinkServiceInfo> devices, DeviceClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder deviceViewHolder, int i) {
        // Context.getDrawable(int) exists from API 21, so on older releases the icon keeps
        // whatever drawable the item_cat_screen layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.icon_tv_blue));
        }
        LelinkServiceInfo lelinkServiceInfo = devices.get(i);
        // The online flag picks one of two decrypted labels; the other parts come straight from
        // the device info in a fixed order.
        deviceViewHolder.deviceName.setText(new StringBuilder()
                .append(Strings.decrypt(""))
                .append(lelinkServiceInfo.getName())
                .append(Strings.decrypt(""))
                .append(lelinkServiceInfo.getIp())
                .append(Strings.decrypt(""))
                .append(Strings.decrypt(lelinkServiceInfo.isOnLine() ? "" : ""))
                .append(Strings.decrypt(""))
                .append(lelinkServiceInfo.getTypes())
                .toString());
    }

    @Override
    @NonNull
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_screen, viewGroup, false);
        final DeviceViewHolder viewHolder = new DeviceViewHolder(view);
        // The listeners are attached once per holder, and getAdapterPosition is read at click
        // time, so the reported position follows the holder as it is rebound to other rows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == listener) {
                    return;
                }
                listener.onItemClick(viewHolder.getAdapterPosition());
            }
        });

        // In both branches the long press is reported as not consumed.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null == listener) {
                    return false;
                }
                listener.onItemLongClick(viewHolder.getAdapterPosition());
                return false;
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Caches the icon and device views from item_cat_screen so binding needs no repeated lookups.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView deviceName;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.deviceName = itemView.findViewById(R.id.device);
        }
    }

    /**
     * Receives adapter positions, not the LelinkServiceInfo objects, so the implementer looks the
     * device up in its own list.
     */
    public interface DeviceClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
