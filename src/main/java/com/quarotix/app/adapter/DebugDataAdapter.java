/*
 * Lists PositionBean data points and shows each point's X, Y and Z values as a single line of
 * text.
 */
package com.quarotix.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.R;
import com.quarotix.app.entity.PositionBean;

import java.util.List;

public class DebugDataAdapter extends BaseQuickAdapter<PositionBean.DataListBean, DebugDataAdapter.ViewHolder> {

    public DebugDataAdapter(int layoutResId, @Nullable List<PositionBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, PositionBean.DataListBean item) {
        // The prefix is the adapter position at bind time, so row 0 reads "0--> X:" followed by
        // the x value. The number is not refreshed when rows move unless they are rebound.
        helper.tvPosition.setText(helper.getAdapterPosition() + "--> X:" + item.x + " Y:" + item.y + " Z:" + item.z);
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView tvPosition;

        public ViewHolder(View view) {
            super(view);
            tvPosition = view.findViewById(R.id.tv_position);
        }
    }
}
