/*
 * Renders the list of bound devices and marks the one that is the current device held in
 * CacheDataHelper. Each bind reads the current DeviceBean again and compares its Bluetooth address
 * with the row's mac. A matching row shows a connected status or a reconnect button, depending on
 * the device's isBtConnect flag. Taps on the action icon and on the reconnect text go to the
 * OnActionListener given at construction, along with the row's position at tap time.
 */
package com.quarotix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.DeviceBean;

import java.util.List;

public class BindDeviceListAdapter extends BaseQuickAdapter<BindDeviceBean, BindDeviceListAdapter.ViewHolder> {

    /**
     * Receives both row actions; set only through the constructor.
     */
    private OnActionListener actionListener;

    public BindDeviceListAdapter(int layoutResId, @Nullable List<BindDeviceBean> data, OnActionListener actionListener) {
        super(layoutResId, data);
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, BindDeviceBean item) {
        DeviceBean deviceBean = CacheDataHelper.INSTANCE.getCurrentDeviceBean();
        helper.tvDeviceName.setText(item.getName());
        // The divider shows only under the first row, and only when that row is connected and more
        // rows follow. With 3 items and row 0 connected it is VISIBLE; with 1 item it stays
        // INVISIBLE, which keeps its layout space.
        if (getItemCount() > 1 && helper.getLayoutPosition() == 0 && item.connected) {
            helper.line.setVisibility(View.VISIBLE);
        } else {
            helper.line.setVisibility(View.INVISIBLE);
        }
        // A row is the current device only when a current device with a Bluetooth device exists
        // and its address matches the mac, ignoring case, so "aa:bb" matches "AA:BB".
        if (deviceBean != null && deviceBean.getBluetoothDevice() != null &&
                item.mac.equalsIgnoreCase(deviceBean.getBluetoothDevice().getAddress())) {
            if (deviceBean.isBtConnect) {
                helper.tvReconnect.setVisibility(View.INVISIBLE);
                helper.tvStatus.setVisibility(View.VISIBLE);
                helper.tvStatus.setText(R.string.connected);
                // Clears any compound drawables the status text may carry from earlier binds.
                helper.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                helper.tvReconnect.setVisibility(View.VISIBLE);
                helper.tvStatus.setVisibility(View.GONE);

            }
        } else {
            // Every row that is not the current device offers reconnect and removes the status
            // text from the layout.
            helper.tvReconnect.setVisibility(View.VISIBLE);
            helper.tvStatus.setVisibility(View.GONE);
        }
        helper.ivBtAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is tapped, not when the row is bound, so it
                // follows any later moves of the row.
                actionListener.actionClick(helper.getLayoutPosition(), item);

            }
        });
        helper.tvReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.connect(helper.getLayoutPosition(), item);
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivBtAction;
        public TextView tvReconnect;
        public TextView tvStatus;
        public TextView tvDeviceName;
        public View line;

        public ViewHolder(View view) {
            super(view);
            ivBtAction = view.findViewById(R.id.ivBtAction);
            tvReconnect = view.findViewById(R.id.tvReconnect);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvDeviceName = view.findViewById(R.id.tvDeviceName);
            line = view.findViewById(R.id.line);
        }
    }

    /**
     * Callbacks for the two row buttons; each gets the row position and its bean.
     */
    public interface OnActionListener {
        void actionClick(int pos, BindDeviceBean bean);

        void connect(int pos, BindDeviceBean bean);
    }

}
