/*
 * Fills each row of a list of app view choices. The label comes from UIUtil.getAppViewName for the
 * item's id, the icon from a fixed switch on that id, and the checkbox icon from the item's
 * selected flag. Selection is read from the bean on every bind, so changing it means updating the
 * beans and rebinding the rows.
 */
package com.quarotix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.R;
import com.quarotix.app.entity.AppViewListBean;
import com.quarotix.app.util.UIUtil;

import java.util.List;

public class AppViewAdapter extends BaseQuickAdapter<AppViewListBean, AppViewAdapter.ViewHolder> {

    public AppViewAdapter(int layoutResId, @Nullable List<AppViewListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, AppViewListBean item) {
        helper.tvName.setText(UIUtil.getAppViewName(mContext, item.getId()));
        // Only ids 1 to 3 have icons here; any other id leaves the image view untouched, so a
        // recycled row keeps the icon it last showed.
        switch (item.getId()) {
            case 1:
                helper.ivAppView.setImageResource(R.mipmap.ic_settings_honeycomb_20);
                break;
            case 2:
                helper.ivAppView.setImageResource(R.mipmap.ic_settings_gallery_20);
                break;
            case 3:
                helper.ivAppView.setImageResource(R.mipmap.ic_settings_grid_20);
                break;
            default:
                break;
        }
        // Set on every bind, checked or not, so a recycled row never carries an old check state.
        helper.iv_select.setImageResource(item.isSelected() ? R.mipmap.ic_checkbox_checked_16 : R.mipmap.ic_checkbox_16);
    }

    /**
     * Looks up the three row views once per holder, so convert does no view searches.
     */
    public class ViewHolder extends BaseViewHolder {
        public ImageView ivAppView;
        public ImageView iv_select;
        public TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivAppView = view.findViewById(R.id.ivAppView);
            iv_select = view.findViewById(R.id.iv_select);
            tvName = view.findViewById(R.id.tv_name);

        }
    }

}
