/*
 * Supplies top action tiles to a list-style widget from a list of HomeActionBean. Each actionId is
 * mapped to an icon and label, and taps are reported through OnActionClickListener with that id.
 * getView reuses a recycled row and its tagged ViewHolder when one is passed in, so each bind must
 * reset whatever it changes.
 */
package com.quarotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotix.app.R;
import com.quarotix.app.entity.HomeActionBean;

import java.util.List;

public class HomeActionTopAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeActionBean> itemList;
    private OnActionClickListener onActionClickListener;

    /**
     * The list is stored as passed, not copied, so getCount and getView read its current contents.
     * The listener may be null.
     */
    public HomeActionTopAdapter(Context context, List<HomeActionBean> data, OnActionClickListener onActionClickListener) {
        this.mContext = context;
        this.itemList = data;
        this.onActionClickListener = onActionClickListener;
    }

    public interface OnActionClickListener {
        void onActionClick(int actionId);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when convertView is null. Its ViewHolder is stored as the
        // view's tag, so later rebinds skip the findViewById lookups.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_action_top, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeActionBean item = itemList.get(position);
        // The badge is hidden before the switch because a reused row may come from an id 1002 tile
        // that showed it; only id 1002 sets it again.
        holder.ivNewVersion.setVisibility(View.GONE);
        // An id with no case keeps the icon and label that the inflated or reused row already had.
        switch (item.actionId) {
            case 5:
                holder.ivAction.setImageResource(R.mipmap.ic_alarm_32);
                holder.tvActionName.setText(mContext.getString(R.string.alarm));
                break;
            case 6:
                holder.ivAction.setImageResource(R.mipmap.ic_file_transfer_40);
                holder.tvActionName.setText(mContext.getString(R.string.file_transfer));
                break;
            case 7:
                holder.ivAction.setImageResource(R.mipmap.ic_contacts_40);
                holder.tvActionName.setText(mContext.getString(R.string.contact));
                break;
            case 8:
                holder.ivAction.setImageResource(R.mipmap.ic_find_device_40);
                holder.tvActionName.setText(mContext.getString(R.string.look_for_device));
                break;
            case 1001:
                holder.ivAction.setImageResource(R.mipmap.ic_dials_40);
                holder.tvActionName.setText(mContext.getString(R.string.dial));
                break;
            case 1002:
                holder.ivAction.setImageResource(R.mipmap.ic_ota_40);
                holder.tvActionName.setText(mContext.getString(R.string.upgrade_up));
                // A state of 1 shows the badge. Any other state makes it INVISIBLE, which keeps
                // its space, unlike the GONE set above.
                holder.ivNewVersion.setVisibility(item.state != 1 ? View.INVISIBLE : View.VISIBLE);
                break;
            case 3:
                holder.ivAction.setImageResource(R.mipmap.ic_camera_40);
                holder.tvActionName.setText(mContext.getString(R.string.camera));
                break;
            case 20:
                holder.ivAction.setImageResource(R.mipmap.ic_file_transfer_40);
                holder.tvActionName.setText(mContext.getString(R.string.file_transfer));
                break;
        }
        // A new listener replaces the old one on every bind and captures this position's item, so
        // a reused row reports the right actionId.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onActionClickListener != null) {
                    onActionClickListener.onActionClick(item.actionId);
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the label, icon and badge views of one row.
     */
    private static class ViewHolder {
        TextView tvActionName;
        ImageView ivAction;
        ImageView ivNewVersion;

        public ViewHolder(View view) {
            tvActionName = view.findViewById(R.id.tv_action_name);
            ivAction = view.findViewById(R.id.iv_action);
            ivNewVersion = view.findViewById(R.id.iv_new_version);
        }
    }
}
