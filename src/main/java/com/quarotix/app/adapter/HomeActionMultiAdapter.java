/*
 * Binds home-screen list rows of three layouts, chosen by each HomeActionBean's item type: 1 for a
 * top action tile, 2 for a health or sport card, and 3 for weather. convert switches on the row's
 * view type. Sport cards pick a title, colors, text size and value text by actionId, then fall
 * into the top-action switch, which sets an icon, label and new-version badge by actionId. Zero
 * readings are shown as dashes. On the sport card the dash also depends on the sport init flag,
 * which is read from CacheDataHelper on every bind. The two nested holder classes cache the views
 * of the top and sport layouts.
 */
package com.quarotix.app.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NumberUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.entity.HomeActionBean;

import java.util.List;

public class HomeActionMultiAdapter extends BaseMultiItemQuickAdapter<HomeActionBean, BaseViewHolder> {


    /**
     * Each registered pair maps a bean's item type to the layout inflated for it; a bean whose
     * type is not 1, 2 or 3 has no layout registered here.
     */
    public HomeActionMultiAdapter(@Nullable List<HomeActionBean> data) {
        super(data);
        addItemType(1, R.layout.item_home_action_top);
        addItemType(3, R.layout.item_home_action_weather);
        addItemType(2, R.layout.item_home_sport_action_list);
    }

    public interface OnSportInfoNotInitListener {
        void onClick(int sportState);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeActionBean item) {

        // View type 3 has no case, so weather rows are shown as their layout inflates them, with
        // nothing bound by this method.
        switch (helper.getItemViewType()) {
            case 2:

                // The same holder can be rebound for a different actionId, so each later case sets
                // every visibility, color and size it uses. The step-unit row is hidden first, and
                // only actionId 1 shows it again.
                helper.setVisible(R.id.layout_step_unit, false);
                switch (item.actionId) {
                    case 1:
                        // Each of the three values reads "-" only when it is zero and the sport
                        // init info is not all initialised; otherwise floats are formatted to two
                        // decimals. For example, firstFloatValue 0 shows "-" before init and
                        // "0.00" after it, while 3.456 shows "3.46" either way. The third value's
                        // condition is written negated but keeps the same rule for
                        // secondDoubleValue.
                        helper.setVisible(R.id.layout_step_unit, true)
                                .setVisible(R.id.tv_unit, false)
                                .setVisible(R.id.tvFirstValue, true)
                                .setVisible(R.id.tvSecondValue, true)
                                .setVisible(R.id.tvThirdValue, true)
                                .setText(R.id.tvActionTitle, mContext.getString(R.string.sport))
                                .setTextColor(R.id.tvFirstValue, Color.parseColor("#FFFF0637"))
                                .setTextColor(R.id.tvSecondValue, Color.parseColor("#FF06D9FF"))
                                .setTextColor(R.id.tvThirdValue, Color.parseColor("#FF49DF04"))
                                .setText(R.id.tvFirstValue, (item.firstFloatValue == 0 && !CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) ? "-" : NumberUtils.format(item.firstFloatValue, 2))
                                .setText(R.id.tvSecondValue, (item.firstIntValue == 0 && !CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) ? "-" : item.firstIntValue + "")
                                .setText(R.id.tvThirdValue, (!(item.secondDoubleValue == 0d) || CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) ? NumberUtils.format(item.secondDoubleValue, 2) : "-");

                        TextView tvFirstStep = helper.getView(R.id.tvFirstValue);
                        TextView tvSecondStep = helper.getView(R.id.tvSecondValue);
                        TextView tvThirdStep = helper.getView(R.id.tvThirdValue);
                        // Three values share the card here, so they use 14sp; the single-value
                        // cases below set the first value back to 24sp.
                        tvFirstStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvSecondStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvThirdStep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        break;
                    case 16:
                        // Only the first value is shown. A firstIntValue of 0 shows "--%", and 97
                        // shows "97%". The unit text is set, but the unit view stays hidden in
                        // this case.
                        helper.setVisible(R.id.tv_unit, false)
                                .setVisible(R.id.tvFirstValue, true)
                                .setVisible(R.id.tvSecondValue, false)
                                .setVisible(R.id.tvThirdValue, false)
                                .setText(R.id.tvActionTitle, mContext.getString(R.string.blood_ox))
                                .setTextColor(R.id.tvFirstValue, Color.WHITE)
                                .setText(R.id.tv_unit, "BPM")
                                .setText(R.id.tvFirstValue, (item.firstIntValue == 0 ? "--" : item.firstIntValue) + "%");
                        TextView tvBloodOxValue = ((TextView) helper.getView(R.id.tvFirstValue));
                        tvBloodOxValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                        break;
                    case 18:
                        helper.setVisible(R.id.tv_unit, false)
                                .setVisible(R.id.tvFirstValue, true)
                                .setVisible(R.id.tvSecondValue, false)
                                .setVisible(R.id.tvThirdValue, false)
                                .setText(R.id.tvActionTitle, mContext.getString(R.string.blood_press))
                                .setTextColor(R.id.tvFirstValue, Color.WHITE)
                                .setText(R.id.tv_unit, "mmHg");
                        // Dashes appear only when both readings are 0: 120 and 80 show "120~80",
                        // while 0 and 80 show "0~80".
                        if (item.firstIntValue == 0 && item.secondIntValue == 0) {
                            helper.setText(R.id.tvFirstValue, "--");
                        } else {
                            helper.setText(R.id.tvFirstValue, item.firstIntValue + "~" + item.secondIntValue);
                        }
                        TextView tvBloodPressValue = ((TextView) helper.getView(R.id.tvFirstValue));
                        tvBloodPressValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        break;
                    case 19:
                        helper.setVisible(R.id.tv_unit, false)
                                .setVisible(R.id.tvFirstValue, true)
                                .setVisible(R.id.tvSecondValue, false)
                                .setVisible(R.id.tvThirdValue, false)
                                .setText(R.id.tvActionTitle, mContext.getString(R.string.sleep))
                                .setTextColor(R.id.tvFirstValue, Color.WHITE)
                                .setText(R.id.tv_unit, "mmol/L");
                        // The text is built only when firstIntValue is above 0, with
                        // secondIntValue after it as minutes. So 7 and 30 give "7h30m", while 0
                        // and 45 still show "--".
                        String value = "--";
                        if (item.firstIntValue > 0) {
                            value = item.firstIntValue + "h" + item.secondIntValue+"m";
                        }
                        helper.setText(R.id.tvFirstValue, value);
                        TextView tvSleepValue = ((TextView) helper.getView(R.id.tvFirstValue));
                        tvSleepValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        break;
                    case 17:
                        // Unlike the other single-value cases, the unit view is shown here. A
                        // firstFloatValue of 0 shows "--"; any other value uses the float's own
                        // string, so 5.6 shows "5.6" with no fixed number of decimals.
                        helper.setVisible(R.id.tv_unit, true)
                                .setVisible(R.id.tvFirstValue, true)
                                .setVisible(R.id.tvSecondValue, false)
                                .setVisible(R.id.tvThirdValue, false)
                                .setText(R.id.tvActionTitle, mContext.getString(R.string.blood_sugar))
                                .setTextColor(R.id.tvFirstValue, Color.WHITE)
                                .setText(R.id.tv_unit, "mmol/L")
                                .setText(R.id.tvFirstValue, (item.firstFloatValue == 0 ? "--" : item.firstFloatValue) + "");
                        TextView tvTemperValue = ((TextView) helper.getView(R.id.tvFirstValue));
                        tvTemperValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        break;
                    case 2:
                        // Whether a dash or a value appears is decided by firstIntValue and the
                        // init flag, but the text shown comes from firstFloatValue formatted to
                        // two decimals, so 72.0 shows "72.00".
                        helper.setVisible(R.id.tv_unit, true)
                                .setVisible(R.id.tvFirstValue, true)
                                .setVisible(R.id.tvSecondValue, false)
                                .setVisible(R.id.tvThirdValue, false)
                                .setText(R.id.tvActionTitle, mContext.getString(R.string.heart_rate))
                                .setTextColor(R.id.tvFirstValue, Color.WHITE)
                                .setText(R.id.tv_unit, "BPM")
                                .setText(R.id.tvFirstValue, (item.firstIntValue != 0 || CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) ? NumberUtils.format(item.firstFloatValue, 2) : "-");
                        TextView tvHeartRateValue = ((TextView) helper.getView(R.id.tvFirstValue));
                        tvHeartRateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        break;
                }
                // falls through: the action id is also matched against the top actions
            case 1:
                // None of the sport-card ids handled above (1, 2, 16, 17, 18, 19) matches a case
                // here, so for them the fall-through changes nothing. On a top row, an id with no
                // case leaves the views as they were.
                switch (item.actionId) {
                    case 1001:
                        // Only the badge and label are set; the action image is not changed for
                        // this id.
                        helper.setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.dial));
                        break;
                    case 1002:
                        // The new-version badge shows only when state is 1; any other state hides
                        // it.
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_ota_40)
                                .setVisible(R.id.iv_new_version, item.state != 1 ? false : true)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.upgrade_up));
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_camera_40)
                                .setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.camera));
                        break;
                    case 5:
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_alarm_32)
                                .setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.alarm));
                        break;
                    case 6:
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_file_transfer_40)
                                .setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.file_transfer));
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_contacts_40)
                                .setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.contact));
                        break;
                    case 8:
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_find_device_40)
                                .setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.look_for_device));
                        break;
                    // Id 20 gets the same icon and label as id 6.
                    case 20:
                        helper.setImageResource(R.id.iv_action, R.mipmap.ic_file_transfer_40)
                                .setVisible(R.id.iv_new_version, false)
                                .setText(R.id.tv_action_name, mContext.getString(R.string.file_transfer));
                        break;
                }
                break;
        }

    }

    /**
     * Holds the top-action tile's views, looked up once by id when the holder is built.
     */
    public class ViewHolderTopAction extends BaseViewHolder {


        private LinearLayout layoutAction;


        public ImageView ivAction;
        public TextView tvActionName;
        public ImageView ivNewVersion;

        public ViewHolderTopAction(View view) {
            super(view);
            layoutAction = view.findViewById(R.id.layout_action);


            ivAction = view.findViewById(R.id.iv_action);
            ivNewVersion = view.findViewById(R.id.iv_new_version);
            tvActionName = view.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Holds the sport card's views, looked up once by id when the holder is built; convert in this
     * adapter reaches the same views through BaseViewHolder by id instead.
     */
    public class ViewHolderSport extends BaseViewHolder {

        private ConstraintLayout layoutRoot;
        private LinearLayout layout_step_unit;


        public ImageView ivAction;
        public TextView tvActionTitle;
        public TextView tvFirstValue;
        public TextView tvSecondValue;
        public TextView tvThirdValue;
        public TextView tvUnit;

        public ViewHolderSport(View view) {
            super(view);
            layoutRoot = view.findViewById(R.id.layout_root);
            layout_step_unit = view.findViewById(R.id.layout_step_unit);

            ivAction = view.findViewById(R.id.ivAction);
            tvActionTitle = view.findViewById(R.id.tvActionTitle);
            tvFirstValue = view.findViewById(R.id.tvFirstValue);
            tvSecondValue = view.findViewById(R.id.tvSecondValue);
            tvThirdValue = view.findViewById(R.id.tvThirdValue);
            tvUnit = view.findViewById(R.id.tv_unit);

        }
    }

}
