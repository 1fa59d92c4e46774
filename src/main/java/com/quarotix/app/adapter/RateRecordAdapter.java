package com.quarotix.app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.R;
import com.quarotix.app.entity.SportRecordBeanCloud;

import java.util.List;

/**
 * One row per heart rate bucket: its date (its month for the half-year and year ranges) and its
 * lowest and highest rate.
 */
public class RateRecordAdapter extends BaseQuickAdapter<SportRecordBeanCloud, BaseViewHolder> {

    private int type;

    public RateRecordAdapter(int layoutResId, @Nullable List<SportRecordBeanCloud> data) {
        super(layoutResId, data);
    }

    /**
     * The range shown: 2 week, 3 month, 4 half year, 5 year.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SportRecordBeanCloud item) {
        String pattern = type == 4 || type == 5 ? "yyyy/MM" : "yyyy/MM/dd";
        helper.setText(R.id.tvDate, TimeUtils.millis2String(item.getTs(), pattern));
        helper.setText(R.id.tvRateValue, String.format(mContext.getString(R.string.min_max_rate),
                (int) item.getAggValue().getMin(), (int) item.getAggValue().getMax()));
    }
}
