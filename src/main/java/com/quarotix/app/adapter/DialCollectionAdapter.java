/*
 * Renders dial collection names. Each row shows the bean's current name and marks its text view as
 * selected when the bean is selected.
 */
package com.quarotix.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.R;
import com.quarotix.app.entity.DialCollectionBean;

import java.util.List;

public class DialCollectionAdapter extends BaseQuickAdapter<DialCollectionBean.DataBean, DialCollectionAdapter.ViewHolder> {

    public DialCollectionAdapter(int layoutResId, @Nullable List<DialCollectionBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, DialCollectionBean.DataBean item) {
        // The selected state is set on every bind, so a recycled row drops an old selection. Any
        // state-list colors or backgrounds in the row layout react to it.
        helper.tvCollectionName.setSelected(item.isSelect());
        helper.tvCollectionName.setText(item.getCurrentName());
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView tvCollectionName;

        /**
         * Looks up the name view once per holder.
         */
        public ViewHolder(View view) {
            super(view);
            tvCollectionName = view.findViewById(R.id.tv_collection_name);
        }
    }
}
