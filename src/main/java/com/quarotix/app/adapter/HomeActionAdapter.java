/*
 * Renders home screen summary cards, one per HomeActionBean. A switch on actionId chooses the
 * title, icon, value format, unit and colors for heart rate, sleep, blood pressure, blood sugar,
 * blood oxygen and sport. Every branch sets each view it uses, because holders are recycled
 * between card types and values left by another card would otherwise show. Heart rate and sport
 * values also depend on CacheDataHelper's sport init info: until isAllInit is true, they show
 * placeholders.
 */
package com.quarotix.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.HomeActionBean;

import java.util.List;

public class HomeActionAdapter extends BaseQuickAdapter<HomeActionBean, HomeActionAdapter.ViewHolder> {

    public HomeActionAdapter(int layoutResId, @Nullable List<HomeActionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, HomeActionBean item) {
        // Hidden first so that only the sport branch, which shows it again, displays the step unit
        // row.
        helper.layout_step_unit.setVisibility(View.GONE);
        // Action ids outside these six cases match no branch. They keep the recycled holder's
        // previous content, apart from the hidden step unit row.
        switch (item.actionId) {
            case 2://心率
                helper.tvActionTitle.setText(mContext.getString(R.string.heart_rate));
                helper.ivAction.setImageResource(R.mipmap.ic_heartrate_56);
                helper.tvUnit.setVisibility(View.VISIBLE);
                helper.tvFirstValue.setTextColor(Color.parseColor("#0011FF"));
                helper.tvFirstValue.setTextSize(24);
                // Shows dashes only when both values are zero; for example, 62 and 110 show
                // "62~110".
                if (item.firstIntValue != 0 || item.secondIntValue != 0) {
                    helper.tvFirstValue.setText(item.firstIntValue + "~" + item.secondIntValue);
                } else {
                    helper.tvFirstValue.setText("--");
                }
                helper.tvUnit.setText("BPM");
                // Replaces any range above with "--" while the sport info is not fully
                // initialised, even when values exist.
                if (!CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) {
                    helper.tvFirstValue.setText("--");
                }
                helper.tvSecondValue.setVisibility(View.GONE);
                helper.tvThirdValue.setVisibility(View.GONE);
                break;
            case 19://睡眠
                helper.tvActionTitle.setText(mContext.getString(R.string.sleep));
                helper.ivAction.setImageResource(R.mipmap.ic_bed_24);
                helper.tvFirstValue.setTextColor(Color.parseColor("#0011FF"));
                helper.tvFirstValue.setTextSize(24);
                // This test is greater than zero, so negative values also show "--"; for example,
                // 7 and 45 show "7h45m".
                if (item.firstIntValue > 0 || item.secondIntValue > 0) {
                    helper.tvFirstValue.setText(item.firstIntValue + "h" + item.secondIntValue + "m");
                } else {
                    helper.tvFirstValue.setText("--");
                }
                helper.tvUnit.setVisibility(View.GONE);
                helper.tvSecondValue.setVisibility(View.GONE);
                helper.tvThirdValue.setVisibility(View.GONE);
                break;
            case 18://血压
                helper.tvActionTitle.setText(mContext.getString(R.string.blood_press));
                helper.ivAction.setImageResource(R.mipmap.ic_bp_56);
                helper.tvFirstValue.setTextColor(Color.parseColor("#0011FF"));
                helper.tvFirstValue.setTextSize(24);
                // Uses the same range format as heart rate, but no init check applies here.
                if (item.firstIntValue != 0 || item.secondIntValue != 0) {
                    helper.tvFirstValue.setText(item.firstIntValue + "~" + item.secondIntValue);
                } else {
                    helper.tvFirstValue.setText("--");
                }
                helper.tvUnit.setText("mmHg");
                helper.tvUnit.setVisibility(View.VISIBLE);
                helper.tvSecondValue.setVisibility(View.GONE);
                helper.tvThirdValue.setVisibility(View.GONE);
                break;
            case 17://血糖
                helper.tvActionTitle.setText(mContext.getString(R.string.blood_sugar));
                helper.ivAction.setImageResource(R.mipmap.ic_glu_56);
                helper.tvFirstValue.setTextColor(Color.parseColor("#0011FF"));
                helper.tvFirstValue.setTextSize(24);
                // The conditional mixes a float and a String, so the value prints in Float's
                // string form: 5.6f shows "5.6", and zero shows "--".
                helper.tvFirstValue.setText((item.firstFloatValue != 0 ? item.firstFloatValue : "--") + "");
                helper.tvUnit.setText("mmol/L");
                helper.tvUnit.setVisibility(View.VISIBLE);
                helper.tvSecondValue.setVisibility(View.GONE);
                helper.tvThirdValue.setVisibility(View.GONE);
                break;
            case 16://血氧
                helper.tvActionTitle.setText(mContext.getString(R.string.blood_ox));
                helper.ivAction.setImageResource(R.mipmap.ic_spo2_56);
                helper.tvUnit.setVisibility(View.GONE);
                helper.tvFirstValue.setTextColor(Color.parseColor("#0011FF"));
                helper.tvFirstValue.setTextSize(24);
                // The percent sign is appended in both cases, so zero shows "--%" and 98 shows
                // "98%".
                helper.tvFirstValue.setText((item.firstIntValue != 0 ? item.firstIntValue : "--") + "%");
                helper.tvSecondValue.setVisibility(View.GONE);
                helper.tvThirdValue.setVisibility(View.GONE);
                break;
            case 1://运动
                helper.layout_step_unit.setVisibility(View.VISIBLE);
                helper.tvActionTitle.setText(mContext.getString(R.string.sport));
                // The sport card has no icon: cleared so a recycled holder drops the last card's.
                helper.ivAction.setImageDrawable(null);
                helper.tvUnit.setVisibility(View.GONE);
                helper.tvSecondValue.setVisibility(View.VISIBLE);
                helper.tvThirdValue.setVisibility(View.VISIBLE);
                // Sport is the only card with 14 sp text; every other branch sets size 24 again,
                // which undoes this on recycled holders.
                helper.tvFirstValue.setTextSize(14);
                helper.tvSecondValue.setTextSize(14);
                helper.tvThirdValue.setTextSize(14);
                helper.tvFirstValue.setTextColor(Color.parseColor("#FFFF0637"));
                helper.tvSecondValue.setTextColor(Color.parseColor("#FF06D9FF"));
                helper.tvThirdValue.setTextColor(Color.parseColor("#FF49DF04"));
                // Zero values show a single "-". The float and double values go through
                // NumberUtils.format with 2 fraction digits, and the int value is shown as it is.
                helper.tvFirstValue.setText((item.firstFloatValue == 0 ? "-" : NumberUtils.format(item.firstFloatValue, 2)));
                helper.tvSecondValue.setText(item.firstIntValue == 0 ? "-" : "" + item.firstIntValue);
                helper.tvThirdValue.setText((item.secondDoubleValue == 0 ? "-" : NumberUtils.format(item.secondDoubleValue, 2)));
                // As with heart rate, all three sport values fall back to "-" until the sport info
                // is fully initialised.
                if (!CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) {
                    helper.tvFirstValue.setText("-");
                    helper.tvSecondValue.setText("-");
                    helper.tvThirdValue.setText("-");
                }
                break;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivAction;
        private ConstraintLayout layoutRoot;
        private LinearLayout layout_step_unit;
        public TextView tvActionTitle;
        public TextView tvFirstValue;
        public TextView tvSecondValue;
        public TextView tvThirdValue;
        public TextView tvUnit;

        /**
         * Finds the card's views once per holder, so convert does no view searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            layout_step_unit = itemView.findViewById(R.id.layout_step_unit);
            ivAction = itemView.findViewById(R.id.ivAction);
            tvActionTitle = itemView.findViewById(R.id.tvActionTitle);
            tvFirstValue = itemView.findViewById(R.id.tvFirstValue);
            tvSecondValue = itemView.findViewById(R.id.tvSecondValue);
            tvThirdValue = itemView.findViewById(R.id.tvThirdValue);
            tvUnit = itemView.findViewById(R.id.tv_unit);
        }
    }

}
