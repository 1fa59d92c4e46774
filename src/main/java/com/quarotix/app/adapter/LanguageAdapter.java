/*
 * Shows language choices as rows with a name, marking the selected one with a check icon and a
 * highlight color; every other row gets the normal color and a hidden icon.
 */
package com.quarotix.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.entity.LanguageSettingBean;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageSettingBean, LanguageAdapter.ViewHolder> {


    /**
     * Both colors are read once from the application's resources when the adapter is created, not
     * on each bind.
     */
    private int colorNormal = APP.getInstance().getResources().getColor(R.color.color_white);
    private int colorSelected = APP.getInstance().getResources().getColor(R.color.color_08BDBD);

    public LanguageAdapter(int layoutResId, @Nullable List<LanguageSettingBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ViewHolder helper, LanguageSettingBean item) {
        helper.tvSettingName.setText(item.name);

        // Visibility and color are set for both states, so a rebound row loses an earlier
        // selection's look. INVISIBLE keeps the icon's space.
        helper.ivSelectOk.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
        helper.tvSettingName.setTextColor(item.isSelected ? colorSelected : colorNormal);
    }


    /**
     * The adapter's second type parameter names this holder, so convert gets the cached name and
     * check views directly.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView tvSettingName;
        public ImageView ivSelectOk;

        public ViewHolder(View view) {
            super(view);
            tvSettingName = view.findViewById(R.id.tv_setting_name);
            ivSelectOk = view.findViewById(R.id.iv_ok);
        }
    }
}
