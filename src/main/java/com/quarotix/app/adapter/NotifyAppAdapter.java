/*
 * Lists apps with an icon, a name and a checkbox image showing whether notifications from that app
 * are switched on. Each bind reads the stored records for the bean's tag through DbManager and
 * copies the first record's isOpen into the bean. Tapping a row flips that value, redraws the
 * checkbox and writes the value back.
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
import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.AppInfoBean;

import java.util.List;

public class NotifyAppAdapter extends BaseQuickAdapter<AppInfoBean, NotifyAppAdapter.ViewHolder> {
    public NotifyAppAdapter(int layoutResId, @Nullable List<AppInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, AppInfoBean item) {

        helper.ivAppIcon.setImageResource(item.appIcon);
        helper.tvName.setText(item.appName);
        // A database query runs on every bind. If several stored records share the tag, the first
        // one's isOpen wins; if there are none, the bean keeps its own value.
        List<AppInfoBean> appInfos = DbManager.getInstance().getAppInfosByTag(item.tag);
        if (!appInfos.isEmpty()) {
            item.isOpen = appInfos.get(0).isOpen;
        }
        // Only an isOpen of 1 draws the checked box; any other value draws it unchecked.
        helper.switchApp.setImageResource(item.isOpen == 1 ?R.mipmap.ic_checkbox_checked_16: R.mipmap.ic_checkbox_16);
        // The checkbox image is disabled; toggling is done by the row's click listener below.
        helper.switchApp.setEnabled(false);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 becomes 0 and any other value becomes 1, so 2 also becomes 1.
                item.isOpen = item.isOpen == 1 ? 0 : 1;
                helper.switchApp.setImageResource(item.isOpen == 1 ?R.mipmap.ic_checkbox_checked_16: R.mipmap.ic_checkbox_16);


                // Every stored record with this tag is updated. If none exists, the bean itself
                // is stored, so the forwarders find it by package name.
                List<AppInfoBean> appInfos = DbManager.getInstance().getAppInfosByTag(item.getTag());
                // When nothing is stored yet, the loop below runs zero times, so this save is the
                // only write.
                if (appInfos.isEmpty()) DbManager.getInstance().saveAppInfo(item);
                for (AppInfoBean bean : appInfos) {
                    bean.setIsOpen(item.isOpen);
                    DbManager.getInstance().saveAppInfo(bean);
                }

            }
        });
    }


    public class ViewHolder extends BaseViewHolder {
        public ImageView ivAppIcon;
        public TextView tvName;
        public ImageView switchApp;

        public ViewHolder(View view) {
            super(view);
            ivAppIcon = view.findViewById(R.id.ivAppIcon);
            tvName = view.findViewById(R.id.tvAppName);
            switchApp = view.findViewById(R.id.switchApp);
        }
    }
}
