/*
 * Builds the watch home screen: a two-column grid of health tiles, with a header of shortcut
 * buttons and a footer of device setting rows, all chosen from the cached feature-support flags.
 * createActionList rebuilds both action lists from CacheDataHelper and shows or hides the footer
 * rows; the host WatchHomeActivity then pushes readings, battery, connection and version state
 * through the public update methods, most of which do nothing while the view binding is null. Each
 * tile or shortcut carries a numeric action id that setClickAction routes to a screen or a device
 * command. If the sport or heart-rate profile is incomplete, a click starts a chain of
 * bottom-sheet pickers (birthday, height, weight, gender, heat, distance, step), and each step's
 * value is sent to pushInitInfo. The isFront flag, kept by the lifecycle callbacks, decides
 * whether list updates notify the adapter.
 */
package com.quarotix.app.ui;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.hutool.core.date.DateUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.blankj.utilcode.util.ScreenUtils;
import common.utils.app.tools.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.shenju.utils.StringUtils;
import com.dornerex.base.entity.ActionSupportBean;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.utils.StepCalculateUtil;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.adapter.HomeActionAdapter;
import com.quarotix.app.databinding.FragmentIndexBinding;
import com.quarotix.app.entity.BiuVersionInfo;
import com.quarotix.app.entity.HomeActionBean;
import com.quarotix.app.ui.about.AboutWatchActivity;
import com.quarotix.app.ui.alarm.AlarmActivity;
import com.quarotix.app.ui.alarm.SleepSetActivity;
import com.quarotix.app.ui.base.BaseFragment;
import com.quarotix.app.ui.contact.ContactManageActivity;
import com.quarotix.app.ui.device.DeviceManagerActivity;
import com.quarotix.app.ui.music.MusicManageActivity;
import com.quarotix.app.ui.notification.NotifyManageActivity;
import com.quarotix.app.ui.password.PasswordActivity;
import com.quarotix.app.ui.sports.BloodOxRecordActivity;
import com.quarotix.app.ui.sports.BloodPressRecordActivity;
import com.quarotix.app.ui.sports.BloodSugarRecordActivity;
import com.quarotix.app.ui.sports.RateRecordAllActivity;
import com.quarotix.app.ui.sports.SleepRecordAllActivity;
import com.quarotix.app.ui.sports.SportsRecordAllActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.util.UIUtil;
import com.quarotix.app.widget.BiuOtaDialog;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.PickerGenderDialog;
import com.quarotix.app.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentIndexBinding> implements View.OnClickListener {
    /**
     * Adapter for the health grid; its data list is the same homeActionBeans instance, so that
     * list must be changed in place (clear/add), never reassigned, or the adapter would keep
     * showing the old list.
     */
    private HomeActionAdapter homeActionAdapter;
    /**
     * 超过四个功能
     */
    private static final int COLUMN_COUNT = 4;
    /**
     * 操作的类型
     */
    private int currentType = 0;
    /**
     * 生日
     */
    private static final int INFO_BIRTHDAY_1 = 1;

    /**
     * Picker type codes for the goal steps, passed as the type argument of showOptPicker. They
     * choose which pushInitInfo key a selection is stored under. PickerHeaderBinder compares type
     * against 7, so GOAL_STEP_7 is the step that shows a finish button instead of next.
     */
    private static final int GOAL_DISTANCE_6 = 6;
    private static final int GOAL_STEP_7 = 7;
    private static final int GOAL_HEAT_5 = 5;

    /**
     * 身高 170
     */
    private static final int INFO_HEIGHT_2 = 2;

    /**
     * Set as currentType when the gender dialog returns, just before the heat goal picker opens.
     */
    private static final int INFO_GENDER_4 = 4;

    /**
     * 体重 40
     */
    private static final int INFO_WEIGHT_3 = 3;
    /**
     * 功能列表
     */
    private List<HomeActionBean> homeActionBeans = new ArrayList<>();
    /**
     * Shortcut buttons shown in the header rows; createTopActions only appends, so
     * createActionList clears this list before rebuilding it.
     */
    private List<HomeActionBean> homeTopActionBeans = new ArrayList<>();
    /**
     * Package-visible so PickerNextClickListener can call returnData and dismiss on the picker now
     * on screen; every showOptPicker call replaces it with a new picker.
     */
    OptionsPickerView mOptionPicker;
    private View headerView;
    private View footerView;
    private ImageView iv_new_version;
    /**
     * Header container that getTopActionsView fills with one horizontal LinearLayout per row of up
     * to COLUMN_COUNT shortcuts.
     */
    private LinearLayout layoutHeaderAction;
    private TextView tvGps;
    private ConstraintLayout layoutHeaderLocation;
    private Switch switchTime;
    private Switch switchWeather;
    private Switch switchDeviceArm;
    private TextView tvPassword;
    private TextView tvGpsTip;
    private TextView tvMacAddress;
    private TextView tvCollectionCode;
    private ConstraintLayout layoutAboutWatch;
    private TextView tvAppViewName, tvNotifyState, tvSleepOpen;
    private ConstraintLayout layoutVoiceTouch;
    private FrameLayout line_voice_touch;
    private ConstraintLayout layoutAppView;
    private FrameLayout line_app_view;
    private ConstraintLayout layoutNotify;
    private FrameLayout line_notify;
    private ConstraintLayout layoutDateTime;
    private FrameLayout line_date_time;
    private ConstraintLayout layoutDeviceArm;
    private FrameLayout line_device_arm;
    private ConstraintLayout layoutSleepSet;
    private FrameLayout line_sleep;
    private ConstraintLayout layoutWeather;

    /**
     * Host activity, cast in initView; every navigation, device command and profile push in this
     * fragment goes through it, so the fragment assumes it is hosted by WatchHomeActivity.
     */
    private WatchHomeActivity mActivity;
    private PickerGenderDialog mPickerGenderDialog;
    private BiuOtaDialog otaDialog;
    /**
     * 系统时间选择器
     */
    private TimePickerView pvCustomTime;

    /**
     * Storage permissions for the file-transfer flow; checkExternalPermission asks for both
     * entries when the ebook support flag is 1, otherwise only the read permission in the second
     * array.
     */
    protected static final String[] mReadExternalPerms = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE};
    protected static final String[] mReadExternalPerms2 = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Rebuilds the health tiles in a fixed order: sport, heart rate, blood oxygen, blood pressure,
     * blood sugar, sleep. Each tile is added only when its support flag equals 1. The ids 1, 2,
     * 16, 18, 17 and 19 are the same ones setClickAction and the update methods match on, so
     * changing one here means changing it there too.
     */
    private void createHealthAction(ActionSupportBean actionSupportBean) {
        // Cleared first so that a repeated createActionList call does not duplicate tiles.
        homeActionBeans.clear();
        if (1 == actionSupportBean.sportSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(1, 1);
            homeActionBean.actionType = 2;
            homeActionBean.actionName = mActivity.getString(R.string.sport);
            homeActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.rateSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(2, 1);
            homeActionBean.actionType = 2;
            homeActionBean.actionName = mActivity.getString(R.string.heart_rate);
            homeActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.bloodOxSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(16, 1);
            homeActionBean.actionType = 2;
            homeActionBean.actionName = mActivity.getString(R.string.blood_ox);
            homeActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.bloodPressSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(18, 1);
            homeActionBean.actionType = 2;
            homeActionBean.actionName = mActivity.getString(R.string.blood_press);
            homeActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.bloodSugarSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(17, 1);
            homeActionBean.actionType = 2;
            homeActionBean.actionName = mActivity.getString(R.string.blood_sugar);
            homeActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.sleepSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(19, 1);
            homeActionBean.actionType = 2;
            homeActionBean.actionName = mActivity.getString(R.string.sleep);
            homeActionBeans.add(homeActionBean);
        }
    }

    /**
     * Appends one shortcut per supported feature, in the order dial, find device, camera, upgrade,
     * file transfer, contacts, alarm; it does not clear the list itself.
     */
    private void createTopActions(ActionSupportBean actionSupportBean) {
        if (1 == actionSupportBean.dialSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(1001, 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.dial);
            homeActionBean.imageRes = R.mipmap.ic_dials_40;
            homeTopActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.searchDeviceSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(8, 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.look_for_device);
            homeActionBean.imageRes = R.mipmap.ic_find_device_40;
            homeTopActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.cameraSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(3, 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.camera);
            homeActionBean.imageRes = R.mipmap.ic_camera_40;
            homeTopActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.otaSupportState) {
            // The second constructor argument is chosen from hasNewUpVersion when the list is
            // built, so a later version change does not update this bean; only the badge view is
            // switched, by updateVersionInfo.
            HomeActionBean homeActionBean = new HomeActionBean(1002, hasNewUpVersion ? 0 : 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.upgrade_up);
            homeActionBean.imageRes = R.mipmap.ic_ota_40;
            homeTopActionBeans.add(homeActionBean);
        }
        // Music and ebook support share a single file-transfer shortcut (id 6); if both flags are
        // 1, one button still appears.
        if (1 == actionSupportBean.musicSupportState || 1 == actionSupportBean.ebookSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(6, 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.file_transfer);
            homeActionBean.imageRes = R.mipmap.ic_file_transfer_40;
            homeTopActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.contactSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(7, 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.contact);
            homeActionBean.imageRes = R.mipmap.ic_contacts_40;
            homeTopActionBeans.add(homeActionBean);
        }
        if (1 == actionSupportBean.alarmSupportState) {
            HomeActionBean homeActionBean = new HomeActionBean(5, 1);
            homeActionBean.actionType = 1;
            homeActionBean.actionName = mActivity.getString(R.string.alarm);
            homeActionBean.imageRes = R.mipmap.ic_alarm_32;
            homeTopActionBeans.add(homeActionBean);
        }
    }

    /**
     * Splits the shortcuts into rows of COLUMN_COUNT. With 4 or fewer, including none, a single
     * row is added. Example with 7 shortcuts: mod = 3 and row = 2, so row 0 takes indices 0 to 3
     * and row 1 takes 4 to 6. With 8, mod = 0 and both rows are full. Each cell has weight 1 and
     * width 0, so a short last row of 3 splits the width into thirds, not quarters.
     */
    private void getTopActionsView() {
        if (homeTopActionBeans.size() <= COLUMN_COUNT) {
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (final HomeActionBean actionBean : homeTopActionBeans) {
                setActionValue(linearLayout, actionBean);
            }
            layoutHeaderAction.addView(linearLayout);
        } else if (homeTopActionBeans.size() > COLUMN_COUNT) {
            int mod = homeTopActionBeans.size() % COLUMN_COUNT;
            // Rounds the row count up: an extra row is needed whenever a remainder is left.
            int row = homeTopActionBeans.size() / COLUMN_COUNT + (mod > 0 ? 1 : 0);
            for (int i = 0; i < row; i++) {
                LinearLayout linearLayout = new LinearLayout(mActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (mod == 0) {
                    for (int j = 0; j < COLUMN_COUNT; j++) {
                        HomeActionBean actionBean = homeTopActionBeans.get(i * COLUMN_COUNT + j);
                        setActionValue(linearLayout, actionBean);
                    }
                } else {
                    // Every row except the last is full; the last one holds only the mod leftover
                    // items, which keeps index i * COLUMN_COUNT + j inside the list.
                    if (i != row - 1) {
                        for (int j = 0; j < COLUMN_COUNT; j++) {
                            HomeActionBean actionBean = homeTopActionBeans.get(i * COLUMN_COUNT + j);
                            setActionValue(linearLayout, actionBean);
                        }
                    } else {
                        for (int j = 0; j < mod; j++) {
                            HomeActionBean actionBean = homeTopActionBeans.get(i * COLUMN_COUNT + j);
                            setActionValue(linearLayout, actionBean);
                        }
                    }
                }
                layoutHeaderAction.addView(linearLayout);
            }
        }
    }

    /**
     * 隐藏GPS
     */
    private void hideGpsView() {
        layoutHeaderLocation.setVisibility(View.GONE);
    }

    /**
     * Inflates one shortcut cell, tags it with its action id, and sends clicks on its inner layout
     * to setClickAction. Width 0 with weight 1 makes all cells in a row share its width equally.
     */
    private void setActionValue(LinearLayout linearLayout, final HomeActionBean actionBean) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_action_top, null);
        view.setTag(actionBean.actionId);
        LinearLayout layoutAction = view.findViewById(R.id.layout_action);
        ImageView iv_action = view.findViewById(R.id.iv_action);
        TextView tv_action_name = view.findViewById(R.id.tv_action_name);

        iv_action.setImageResource(actionBean.imageRes);
        tv_action_name.setText(actionBean.actionName);
        // Only the upgrade shortcut (1002) has a badge. Its view is kept in iv_new_version so that
        // updateVersionInfo can toggle it later without rebuilding the header; the field stays
        // null until such a shortcut has been built.
        if (actionBean.actionId == 1002) {
            iv_new_version = view.findViewById(R.id.iv_new_version);
            LogUtils.logBlueTooth("update version hasNew: " + hasNewUpVersion);
            iv_new_version.setVisibility(hasNewUpVersion ? View.VISIBLE : View.INVISIBLE);
        }

        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // setMargins takes raw pixels, so this 32 px top gap is not scaled by screen density.
        childParams.setMargins(0, 32, 0, 0);
        view.setLayoutParams(childParams);
        layoutAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClickAction(actionBean.actionId);
            }
        });
        linearLayout.addView(view);
    }

    /**
     * 设置电池信息
     */
    private void setBatteryInfo(int batteryType, boolean batteryCharging, TextView tvBattery) {
        // Chooses the battery icon in steps of ten percent: up to 5 gives ic_power_0, 6 to 15
        // gives ic_power_1, and so on up to 96 to 100 for ic_power_10. For example, 47 falls in
        // the 45-to-55 branch and shows ic_power_5. A value above 100 matches no branch and keeps
        // whatever icon was there before.
        tvBattery.setVisibility(View.VISIBLE);
        binding.groupBattery.setVisibility(View.VISIBLE);
        binding.tvNotConnect.setVisibility(View.GONE);
        if (batteryType <= 5) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_0, 0, 0, 0);
        } else if (batteryType > 5 && batteryType <= 15) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_1, 0, 0, 0);
        } else if (batteryType > 15 && batteryType <= 25) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_2, 0, 0, 0);
        } else if (batteryType > 25 && batteryType <= 35) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_3, 0, 0, 0);
        } else if (batteryType > 35 && batteryType <= 45) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_4, 0, 0, 0);
        } else if (batteryType > 45 && batteryType <= 55) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_5, 0, 0, 0);
        } else if (batteryType > 55 && batteryType <= 65) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_6, 0, 0, 0);
        } else if (batteryType > 65 && batteryType <= 75) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_7, 0, 0, 0);
        } else if (batteryType > 75 && batteryType <= 85) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_8, 0, 0, 0);
        } else if (batteryType > 85 && batteryType <= 95) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_9, 0, 0, 0);
        } else if (batteryType > 95 && batteryType <= 100) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_10, 0, 0, 0);
        }
        // The charging icon replaces whatever level icon was chosen above, so while charging the
        // level shows only in the text.
        if (batteryCharging) {
            tvBattery.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_power_charging, 0, 0, 0);
        }
        tvBattery.setText(batteryType + "%");
        LogUtils.logBlueTooth("电量: " + batteryType + "%");
        // The text view was made visible at the top, but a level of 0 hides it again, so a zero
        // reading shows no percentage.
        tvBattery.setVisibility(batteryType == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * 处理功能点击事件
     */
    private void setClickAction(int aid) {
        // Debounces taps; tiles and shortcuts share this method, so one guard covers both.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (aid) {
            case 1:
                // Sport and heart-rate history open only once the cached profile is fully set up;
                // otherwise the tap starts the profile picker chain at the birthday step.
                if (CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) {
                    SportsRecordAllActivity.launchActivity(mActivity);
                } else {
                    showBirthdayPicker();
                }
                break;
            case 2:
                if (CacheDataHelper.INSTANCE.getSportInitInfo().isAllInit()) {
                    RateRecordAllActivity.launchActivity(mActivity);
                } else {
                    showBirthdayPicker();
                }
                break;
            case 8:
                mActivity.startSearchDevice();
                break;
            case 1001:
                // Dial shortcut: asks the host activity to switch to page 1.
                mActivity.checkToPage(1);
                break;
            case 1002:
                OtaActivity.launchActivity(mActivity, null);
                break;
            // Both ids go through the storage permission request, which opens music management
            // once access is granted.
            case 6:
            case 20:
                checkExternalPermission();
                break;
            case 7:
                ContactManageActivity.launchActivity(mActivity);
                break;
            case 16:
                BloodOxRecordActivity.launchActivity(mActivity);
                break;
            case 17:
                BloodSugarRecordActivity.launchActivity(mActivity);
                break;
            case 18:
                BloodPressRecordActivity.launchActivity(mActivity);
                break;
            case 19:
                SleepRecordAllActivity.launchActivity(mActivity);
                break;
            case 3:
                // Marks the camera as opened from the app, not from the device, before the host
                // activity runs its permission check and opens it.
                CacheDataHelper.INSTANCE.setCameraLaunchedBySelf(true);
                CacheDataHelper.INSTANCE.setCameraLaunchedByDevice(false);
                mActivity.checkCameraPermission();
                break;
            case 5:
                AlarmActivity.launchActivity(mActivity);
                break;
        }
    }

    /**
     * Anchors an option picker's dialog to the bottom of the screen, spanning the full width, with
     * the slide animation and a 0.3 dim behind it. The window is also sized to the screen width
     * and full height.
     */
    private void setDialogBottom(OptionsPickerView pvOptions) {
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
        }

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Birthday step of the profile chain. The range runs from 1 January 1920 (Calendar months
     * start at 0) up to today, and today is preselected. Confirming pushes the date and then opens
     * the height picker.
     */
    private void showBirthdayPicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1920, 0, 1);
        pvCustomTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted as yyyy-MM-dd and converted by
                // StringUtils.getIntFromStr before being pushed under the "birthday" key.
                String birthday = DateUtil.format(date, "yyyy-MM-dd");
                mActivity.pushInitInfo("birthday", StringUtils.getIntFromStr(birthday));
            }
        }).setDate(selectedDate).setRangDate(startDate, selectedDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_finish = v.findViewById(R.id.iv_finish);
                TextView tv_title = v.findViewById(R.id.tv_title);
                TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                tv_title.setText(getString(R.string.your_birthday));
                tvSubmit.setText(R.string.next_step);
                iv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomTime.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires onTimeSelect, so the birthday is pushed before the
                        // dialog closes and before the height picker replaces it.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                        // currentType records the birthday step just before showHeightPicker
                        // overwrites it with INFO_HEIGHT_2.
                        currentType = INFO_BIRTHDAY_1;
                        showHeightPicker();
                    }
                });
            }
        }).setContentTextSize(30).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").setLineSpacingMultiplier(1.4f).setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(false).setTextColorCenter(getResources().getColor(R.color.black)).setDividerColor(getResources().getColor(R.color.white)).setItemVisibleCount(3).isDialog(true).setOutSideCancelable(false).build();

        // Positions the birthday dialog at the bottom like setDialogBottom does, but leaves the
        // window's width and height unchanged.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }

        }

        pvCustomTime.show();
    }

    /**
     * Distance goal of 1 to 100 km; defOption 4 preselects index 4, which is 5 km. It is
     * package-visible so that PickerNextClickListener can open it after the heat step.
     */
    final void showDistance() {
        List<String> mList = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            mList.add(String.format(getString(R.string.dis_km), i));
        }
        showOptPicker(R.string.distance_goal, GOAL_DISTANCE_6, 4, mList);
    }

    @Override
    public void initData() {
        List<String> mList = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            mList.add(String.format(getString(R.string.dis_km), i));
        }
    }

    @Override
    public void initView(View view) {
        // isFront is also set here, so a createActionList call made before onStart still refreshes
        // the adapter.
        isFront = true;
        mActivity = (WatchHomeActivity) getActivity();
        binding.tvDeviceName.setOnClickListener(this);
        binding.tvBattery.setOnClickListener(this);
        binding.tvConnectStatus.setOnClickListener(this);

        // Header and footer are inflated without a parent and handed to the adapter as its header
        // and footer, so they scroll with the grid. Their child views are looked up once below,
        // and other methods assume initView has already run.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_head, null);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_footer, null);

        layoutHeaderAction = headerView.findViewById(R.id.layout_action);
        tvGps = headerView.findViewById(R.id.tv_gps);
        layoutHeaderLocation = headerView.findViewById(R.id.layout_location);

        tvPassword = footerView.findViewById(R.id.tv_password);
        tvGpsTip = footerView.findViewById(R.id.tv_gps_tip);
        tvMacAddress = footerView.findViewById(R.id.tv_mac_address);
        tvAppViewName = footerView.findViewById(R.id.tv_app_view_name);
        tvNotifyState = footerView.findViewById(R.id.tv_notify_state);
        tvSleepOpen = footerView.findViewById(R.id.tv_sleep_open);
        switchWeather = footerView.findViewById(R.id.switch_weather);
        switchTime = footerView.findViewById(R.id.switch_time);
        switchDeviceArm = footerView.findViewById(R.id.switch_device_arm);
        layoutAboutWatch = footerView.findViewById(R.id.layout_about_watch);
        tvCollectionCode = footerView.findViewById(R.id.tv_collection_code);
        layoutVoiceTouch = footerView.findViewById(R.id.layout_voice_touch);
        line_voice_touch = footerView.findViewById(R.id.line_voice_touch);
        layoutAppView = footerView.findViewById(R.id.layout_app_view);
        line_app_view = footerView.findViewById(R.id.line_app_view);
        layoutNotify = footerView.findViewById(R.id.layout_notify);
        line_notify = footerView.findViewById(R.id.line_notify);
        layoutDateTime = footerView.findViewById(R.id.layout_date_time);
        line_date_time = footerView.findViewById(R.id.line_date_time);
        layoutDeviceArm = footerView.findViewById(R.id.layout_device_arm);
        line_device_arm = footerView.findViewById(R.id.line_device_arm);
        layoutSleepSet = footerView.findViewById(R.id.layout_sleep_set);
        line_sleep = footerView.findViewById(R.id.line_sleep);
        layoutWeather = footerView.findViewById(R.id.layout_weather);

        tvCollectionCode.setOnClickListener(this);
        layoutAboutWatch.setOnClickListener(this);
        layoutVoiceTouch.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        layoutAppView.setOnClickListener(this);
        layoutNotify.setOnClickListener(this);
        layoutDateTime.setOnClickListener(this);
        layoutDeviceArm.setOnClickListener(this);
        layoutSleepSet.setOnClickListener(this);
        layoutWeather.setOnClickListener(this);

        homeActionAdapter = new HomeActionAdapter(R.layout.item_home_sport_action_list, homeActionBeans);
        // Health tiles sit in two columns with a SpaceItemDecoration(20) gap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        binding.rvActions.setLayoutManager(gridLayoutManager);
        binding.rvActions.addItemDecoration(new SpaceItemDecoration(20));
        homeActionAdapter.addHeaderView(headerView);
        homeActionAdapter.addFooterView(footerView);
        binding.rvActions.setAdapter(homeActionAdapter);
        homeActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the clicked bean by position in homeActionBeans and routes its action
                // id like a shortcut click.
                setClickAction(homeActionBeans.get(position).actionId);
            }
        });
    }

    /**
     * Gender step: the callback pushes the gender, opens the heat goal picker and only then
     * dismisses this dialog.
     */
    final void showGenderPicker() {
        mPickerGenderDialog = new PickerGenderDialog(mActivity, true, new CallBack<Integer>() {
            @Override
            public void callBack(Integer gender) {
                LogUtils.logBlueTooth("gender:" + gender);
                currentType = INFO_GENDER_4;
                mActivity.pushInitInfo("gender", gender);
                showHeatPicker();
                mPickerGenderDialog.dismiss();
            }
        });
        mPickerGenderDialog.show();
    }

    /**
     * Heat goal offers 1000 to 5000 in steps of 1000; defOption 0 preselects 1000.
     */
    private void showHeatPicker() {
        List<String> mList = new ArrayList<>();
        mList.add(String.format(getString(R.string.heat_ka), 1000));
        mList.add(String.format(getString(R.string.heat_ka), 2000));
        mList.add(String.format(getString(R.string.heat_ka), 3000));
        mList.add(String.format(getString(R.string.heat_ka), 4000));
        mList.add(String.format(getString(R.string.heat_ka), 5000));
        showOptPicker(R.string.heat_goal, GOAL_HEAT_5, 0, mList);
    }

    /**
     * 设置身高
     */
    private void showHeightPicker() {
        // Heights from 10 to 300 cm, which gives 291 entries; defOption 160 selects index 160, so
        // the picker opens on 10 + 160 = 170 cm.
        List<String> mList = new ArrayList<>();
        for (int i = 10; i < 301; i++) {
            mList.add(String.format(getString(R.string.height_cm), i));
        }
        showOptPicker(R.string.height, INFO_HEIGHT_2, 160, mList);
    }

    /**
     * Shows the location prompt in the header and colours the tip text from character 21 to its
     * end. The fragment becomes the click handler, and onClick then calls getCloudWeather(true,
     * lang).
     */
    private void showOpenGpsView() {
        layoutHeaderLocation.setVisibility(View.VISIBLE);
        String noGpsTips = getString(R.string.no_gps_tips);
        SpannableStringBuilder tipSb = new SpannableStringBuilder(noGpsTips);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0011FF"));
        tipSb.setSpan(colorSpan2, 21, noGpsTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGps.setText(tipSb);
        layoutHeaderLocation.setOnClickListener(this);
    }

    /**
     * Shared builder for all the list pickers. It records the step in currentType, shows mList
     * with defOption preselected, and on confirmation pushes the chosen label, turned into an int
     * by StringUtils.getIntFromStr, under the key for this type. Example: in the weight picker,
     * index 30 is the 40 kg label, which is pushed as "weight". Types 1 and 4 have no case here
     * because birthday and gender use their own dialogs.
     */
    private void showOptPicker(final int title, final int type, int defOption, final List<String> mList) {
        currentType = type;
        mOptionPicker = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (type) {
                    case INFO_WEIGHT_3:
                        mActivity.pushInitInfo("weight", StringUtils.getIntFromStr(mList.get(options1)));
                        break;
                    case GOAL_DISTANCE_6:
                        mActivity.pushInitInfo("dis_goal", StringUtils.getIntFromStr(mList.get(options1)));
                        break;
                    case GOAL_STEP_7:
                        mActivity.pushInitInfo("step_goal", StringUtils.getIntFromStr(mList.get(options1)));
                        break;
                    case GOAL_HEAT_5:
                        mActivity.pushInitInfo("heat_goal", StringUtils.getIntFromStr(mList.get(options1)));
                        break;
                    case INFO_HEIGHT_2:
                        mActivity.pushInitInfo("height", StringUtils.getIntFromStr(mList.get(options1)));
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new PickerHeaderBinder(this, title, type)).isDialog(true).setItemVisibleCount(3).setOutSideCancelable(false).setSelectOptions(defOption).setContentTextSize(30).setTextColorCenter(getResources().getColor(R.color.black)).setDividerColor(getResources().getColor(R.color.white)).build();
        // The options must be set before show, or the wheel would open empty.
        mOptionPicker.setPicker(mList);
        setDialogBottom(mOptionPicker);
        mOptionPicker.show();
    }

    /**
     * Any OTA dialog already on screen is closed first, so only one is ever shown. A callback
     * value of 1 opens the OTA screen with this version info and closes the dialog.
     */
    private void showOtaDialog(BiuVersionInfo versionInfo) {
        if (otaDialog != null && otaDialog.isShowing()) {
            otaDialog.dismiss();
            otaDialog = null;
        }
        otaDialog = new BiuOtaDialog(mActivity, versionInfo, new CallBack<Integer>() {
            @Override
            public void callBack(Integer click) {
                if (click == 1) {
                    OtaActivity.launchActivity(mActivity, versionInfo);
                    otaDialog.dismiss();
                }
            }
        });
        otaDialog.show();
    }

    /**
     * 设置步数目标
     */
    final void showStepPicker() {
        List<String> mList = new ArrayList<>();
        for (int i = 1; i < 101; i++) {
            // Step goals from 1000 to 100000 in steps of 1000; defOption 4 preselects 5000.
            mList.add(String.format(getString(R.string.step_count), i * 1000));
        }
        showOptPicker(R.string.step_goal, GOAL_STEP_7, 4, mList);
    }

    /**
     * 设置体重
     */
    final void showWeightPicker() {
        List<String> mList = new ArrayList<>();
        // Weights from 10 to 500 kg; defOption 30 selects index 30, which is 40 kg.
        for (int i = 10; i < 501; i++) {
            mList.add(String.format(getString(R.string.weight_kg), i));
        }
        showOptPicker(R.string.weight, INFO_WEIGHT_3, 30, mList);
    }

    /**
     * PermissionX asks for the chosen permissions, explaining them once if they are denied and
     * offering the settings screen if they are permanently denied.
     */
    public void checkExternalPermission() {

        String[] perms;
        if (1 == CacheDataHelper.INSTANCE.getActionSupportBean().ebookSupportState) {
            perms = mReadExternalPerms;
        } else {
            perms = mReadExternalPerms2;
        }
        PermissionX.init(this)
                .permissions(perms)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList,
                                getString(R.string.app_need_permission),
                                getString(R.string.allow),
                                getString(R.string.reject));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.app_permision_allow),
                                getString(R.string.allow),
                                getString(R.string.reject));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Music management opens when either storage permission was granted, even
                        // if allGranted is false; if neither was granted, a failure toast is
                        // shown.
                        if (grantedList.contains("android.permission.MANAGE_EXTERNAL_STORAGE") ||
                                grantedList.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                            MusicManageActivity.launchActivity(mActivity);
                            return;
                        }
                        ToastUtil.showToast(getString(R.string.permission_fail));
                    }
                });
    }

    /**
     * Rebuilds the shortcuts, health tiles and footer rows from the cached support flags. Clearing
     * the shortcut list and the header rows must come before createTopActions, because that method
     * only appends. Footer rows are toggled together with their divider lines. Any exception is
     * printed and the rest of the rebuild is skipped.
     */
    public void createActionList() {
        try {
            ActionSupportBean actionSupportBean = CacheDataHelper.INSTANCE.getActionSupportBean();
            LogUtils.logBlueTooth("功能列表：" + actionSupportBean);

            homeTopActionBeans.clear();
            layoutHeaderAction.removeAllViews();
            createTopActions(actionSupportBean);
            createHealthAction(actionSupportBean);
            if (binding != null) {
                getTopActionsView();
                boolean sleepSup = 1 == actionSupportBean.sleepSupportState;
                layoutSleepSet.setVisibility(sleepSup ? View.VISIBLE : View.GONE);
                line_sleep.setVisibility(sleepSup ? View.VISIBLE : View.GONE);

                // The sound and touch row appears if any one of the four touch or ring flags
                // equals 1.
                boolean voiceSup = (1 == actionSupportBean.setNotifyTouchSupportState ||
                        1 == actionSupportBean.setRingSupportState ||
                        1 == actionSupportBean.setSystemTouchSupportState ||
                        1 == actionSupportBean.setWatchTouchSupportState);
                layoutVoiceTouch.setVisibility(voiceSup ? View.VISIBLE : View.GONE);
                line_voice_touch.setVisibility(voiceSup ? View.VISIBLE : View.GONE);

                boolean appViewSup = 1 == actionSupportBean.appViewSupportState;
                layoutAppView.setVisibility(appViewSup ? View.VISIBLE : View.GONE);
                line_app_view.setVisibility(appViewSup ? View.VISIBLE : View.GONE);

                boolean deviceArmSup = 1 == actionSupportBean.armSupportState;
                layoutDeviceArm.setVisibility(deviceArmSup ? View.VISIBLE : View.GONE);
                line_device_arm.setVisibility(deviceArmSup ? View.VISIBLE : View.GONE);

                // The weather row has no divider line of its own to toggle.
                boolean weatherSup = 1 == actionSupportBean.weatherSupportState;
                layoutWeather.setVisibility(weatherSup ? View.VISIBLE : View.GONE);

                boolean notifySup = 1 == actionSupportBean.notifyMsgSupportState;
                layoutNotify.setVisibility(notifySup ? View.VISIBLE : View.GONE);
                line_notify.setVisibility(notifySup ? View.VISIBLE : View.GONE);

                // In the background the lists are rebuilt but the adapter is not told about it.
                if (isFront) {
                    homeActionAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last known upgrade flag; createTopActions and setActionValue read it, so a rebuilt header
     * reflects the newest value.
     */
    private boolean hasNewUpVersion = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.logBlueTooth("homefragment onViewCreated");
        // When isBlueEnable() is false, the host is set to its Bluetooth-disabled state and the
        // action list is built from cached flags at once.
        if (!isBlueEnable()) {
            mActivity.updateHomePageUi(false, WatchHomeActivity.STATE_BT_DISABLE_WITH_DEVICE);
            createActionList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the fragment's root view from its parent container if it is still attached.
        if (getView() != null) {
            ViewGroup parent = (ViewGroup) getView().getParent();
            if (parent != null) {
                parent.removeView(getView());
            }
        }
    }

    /**
     * True between start/resume and pause/stop, and also after initView; it gates
     * notifyDataSetChanged in createActionList and updateActionValueList.
     */
    private boolean isFront = false;

    @Override
    public void onStart() {
        super.onStart();
        isFront = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        LogUtils.logBlueTooth("HomeFragment onResume updateWeatherSwitch");
        // A latitude of 0 counts as no known location, so the weather switch is refreshed only
        // once a location is cached.
        if (CacheDataHelper.INSTANCE.getLatitude() != 0) {
            updateWeatherSwitch(mActivity.getmLocationWrapper().isGpsStatus());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        // Stops any fling still running when the fragment pauses.
        binding.rvActions.stopScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        isFront = false;

    }

    @Override
    public void onClick(View v) {
        // Same debounce as setClickAction, applied to header, footer and title clicks.
        if (AppUtils.isFastClick()) {
            return;
        }
        if (v.equals(binding.tvBattery)) {

        } else if (v == binding.tvDeviceName) {
            DeviceManagerActivity.launchActivity(mActivity, 2);
        } else if (v.equals(layoutHeaderLocation)) {
            mActivity.getCloudWeather(true, CacheDataHelper.INSTANCE.getBasicInfo().lang);
        } else if (v.equals(layoutAppView)) {
            AppViewActivity.launchActivity(mActivity);
        } else if (v.equals(layoutAboutWatch)) {
            AboutWatchActivity.launchActivity(mActivity);
        } else if (v.equals(layoutNotify)) {
            NotifyManageActivity.launch(mActivity);
        } else if (v.equals(layoutDateTime)) {
            // The whole row is the click target, so the switch is flipped by hand and its new
            // state is sent as 1 or 0.
            switchTime.setChecked(!switchTime.isChecked());
            if (switchTime.isChecked()) {
                mActivity.setTimeSet(1);
            } else {
                mActivity.setTimeSet(0);
            }
        } else if (v.equals(layoutDeviceArm)) {
            switchDeviceArm.setChecked(!switchDeviceArm.isChecked());
            if (switchDeviceArm.isChecked()) {
                // Sends switch code 0x04 with 1 for on and 0 for off; updateSwitchState maps the
                // same code 4 back onto this switch.
                mActivity.setDeviceSwitchState((byte) 0x04, (byte) 0x01);
            } else {
                mActivity.setDeviceSwitchState((byte) 0x04, (byte) 0x00);
            }
        } else if (v.equals(layoutVoiceTouch)) {
            mActivity.showVoiceSwitchDialog();
        } else if (v.equals(layoutWeather)) {
            switchWeather.setChecked(!switchWeather.isChecked());
            // The weather preference is saved before the fetch, and weather is requested only when
            // the switch was turned on.
            CacheDataHelper.INSTANCE.setPushWeatherOpen(switchWeather.isChecked());
            if (switchWeather.isChecked()) {
                mActivity.getCloudWeather(false, CacheDataHelper.INSTANCE.getBasicInfo().lang);
            }
        } else if (v.equals(layoutSleepSet)) {
            SleepSetActivity.launchActivity(mActivity);
        } else if (v.equals(tvCollectionCode)) {
            CollectionCodeActivity.launchActivity(mActivity);
        } else if (v.equals(tvPassword)) {
            PasswordActivity.launchActivity(mActivity);
        }
    }

    public void setSyncTimeOpen(boolean open) {

        // Unlike the other setters, this one has no binding check, so it relies on initView having
        // set switchTime.
        switchTime.setChecked(open);
    }

    /**
     * 更新ui上的数值
     */
    public void updateActionValueList(HomeActionBean homeActionBean) {
        // Copies only the four value fields onto every bean with the same action id; name, type
        // and image are left alone. An unknown id changes nothing.
        for (HomeActionBean home : homeActionBeans) {
            if (home.actionId == homeActionBean.actionId) {
                home.firstIntValue = homeActionBean.firstIntValue;
                home.firstFloatValue = homeActionBean.firstFloatValue;
                home.secondIntValue = homeActionBean.secondIntValue;
                home.secondDoubleValue = homeActionBean.secondDoubleValue;
            }
        }
        if (binding != null && isFront) {
            homeActionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Of these states only armSwitch is applied here: 1 turns the arm switch on, anything else
     * turns it off.
     */
    public void updateAllSwitchState(int noDisturb, int sourceMsg, int callReminder,
                                     int bleState, int armSwitch) {
        if (binding != null) {
            switchDeviceArm.setChecked(armSwitch == 1);
        }
    }

    public void updateAppView(int id) {
        if (binding != null) {
            tvAppViewName.setText(UIUtil.getAppViewName(mActivity, id));
        }
    }

    public void updateBatteryInfo(int batteryType, boolean batteryCharging) {
        if (binding != null) {
            setBatteryInfo(batteryType, batteryCharging, binding.tvBattery);
        }
    }

    public void updateBloodOxData(int bloodOx) {
        if (binding != null) {
            // Blood oxygen tile (id 16) carries the reading in firstIntValue.
            HomeActionBean homeActionBean = new HomeActionBean(16, 1);
            homeActionBean.firstIntValue = bloodOx;
            updateActionValueList(homeActionBean);
        }
    }

    public void updateBloodPressData(int bloodPressMin, int bloodPressMax) {
        if (binding != null) {
            // Blood pressure tile (id 18) carries the minimum in firstIntValue and the maximum in
            // secondIntValue.
            HomeActionBean homeActionBean = new HomeActionBean(18, 1);
            homeActionBean.firstIntValue = bloodPressMin;
            homeActionBean.secondIntValue = bloodPressMax;
            updateActionValueList(homeActionBean);
        }
    }

    public void updateBloodSugarData(float bloodSugar) {
        if (binding != null) {
            // Blood sugar tile (id 17) uses firstFloatValue, since the reading is fractional.
            HomeActionBean homeActionBean = new HomeActionBean(17, 1);
            homeActionBean.firstFloatValue = bloodSugar;
            updateActionValueList(homeActionBean);
        }
    }

    public void updateNotifyState(boolean notifyState) {
        if (binding != null) {
            tvNotifyState.setText(getString(notifyState ? R.string.opened : R.string.closed));
        }
    }

    /**
     * 更新蓝牙连接状态
     */
    public void updatePageState(Boolean connected, int mBleStatus, String deviceName, String deviceMac) {
        // Shows the connected layout, or an empty-state panel whose image, text and action button
        // depend on mBleStatus. Statuses 2 and 6 mean no device: the header is hidden and the
        // button adds a device. Statuses 1, 4 and any unlisted code offer a reconnect. Status 3
        // asks for the Bluetooth permission again. Status 5 shows a red fetch failure with a retry
        // of the device list.
        LogUtils.logBlueTooth("连接状态：" + connected);
        if (binding != null) {
            LogUtils.logBlueTooth("连接状态2：" + connected);
            binding.layoutHead.setVisibility(View.VISIBLE);
            if (connected) {
                LogUtils.logBlueTooth("连接状态3：" + true);
                binding.layoutEmpty.setVisibility(View.GONE);
                binding.layoutRoot.setVisibility(View.VISIBLE);
                binding.groupBattery.setVisibility(View.VISIBLE);
                binding.tvNotConnect.setVisibility(View.GONE);
                // The MAC address and device name are only written when connected; an empty name
                // falls back to the no-connected text.
                tvMacAddress.setText(String.format(mActivity.getString(R.string.mac_address), deviceMac));
                binding.tvDeviceName.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.no_connected) : deviceName);
            } else {
                LogUtils.logBlueTooth("连接状态3：" + false);
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                binding.groupBattery.setVisibility(View.GONE);
                binding.tvNotConnect.setVisibility(View.VISIBLE);
                TextView tvNoDevice = binding.layoutEmpty.findViewById(R.id.tvNoDevice);
                // The text colour is reset every time because status 5 turns it red; without this
                // reset the red would carry over into the other states.
                tvNoDevice.setTextColor(getResources().getColor(R.color.color_636366));
                ImageView ivBtStatus = binding.layoutEmpty.findViewById(R.id.ivBtStatus);
                TextView tvBtAction = binding.layoutEmpty.findViewById(R.id.tv_bt_action);
                switch (mBleStatus) {
                    case 2:
                    case 6:
                        binding.layoutHead.setVisibility(View.GONE);
                        ivBtStatus.setImageResource(R.mipmap.img_device_empty);
                        tvNoDevice.setText(R.string.no_devices);
                        tvBtAction.setText(R.string.add_device);
                        tvBtAction.setOnClickListener(view -> mActivity.toAddDevice());
                        break;
                    case 1:
                    case 4:
                        ivBtStatus.setImageResource(R.mipmap.img_bluetooth);
                        tvNoDevice.setText(R.string.blue_tooth_disable);
                        tvBtAction.setText(R.string.reconnect);
                        tvBtAction.setOnClickListener(view -> mActivity.openOrConnected());
                        break;
                    case 3:
                        ivBtStatus.setImageResource(R.mipmap.img_bluetooth_permission);
                        tvNoDevice.setText(R.string.bt_permission_rejected);
                        tvBtAction.setText(R.string.repermission);
                        tvBtAction.setOnClickListener(view -> {
                            mActivity.checkBtPermission();
                        });
                        break;
                    case 5:
                        binding.layoutHead.setVisibility(View.GONE);
                        ivBtStatus.setImageResource(R.mipmap.img_device_get_fail);
                        tvNoDevice.setText(R.string.device_get_fail);
                        tvNoDevice.setTextColor(getResources().getColor(R.color.color_FF453A));
                        tvBtAction.setText(R.string.retry2);
                        tvBtAction.setOnClickListener(view -> {
                            mActivity.getBindDeviceList(true);
                        });
                        break;
                    default:
                        ivBtStatus.setImageResource(R.mipmap.img_bluetooth);
                        tvNoDevice.setText(R.string.blue_tooth_disable);
                        tvBtAction.setText(R.string.reconnect);
                        tvBtAction.setOnClickListener(view -> {
                            mActivity.openOrConnected();
                        });
                        break;
                }
                // A disconnect closes any OTA prompt still open.
                if (otaDialog != null && otaDialog.isShowing()) {
                    otaDialog.dismiss();
                }
            }
        }
    }

    /**
     * Builds a heart-rate update for tile 2.
     */
    public void updateRateData(final int startRate, final int stopRate, final int restRate) {
        if (binding != null) {
            HomeActionBean homeActionBean = new HomeActionBean(2, 1);
            SportInitInfo sportInitInfo = CacheDataHelper.INSTANCE.getSportInitInfo();
            // Rates are shown only when both are positive and the health profile is set up;
            // otherwise the tile is zeroed.
            if (startRate > 0 && stopRate > 0 && sportInitInfo.isHealthInit()) {
                homeActionBean.firstIntValue = startRate;
                homeActionBean.secondIntValue = stopRate;
            } else {
                homeActionBean.firstIntValue = 0;
                homeActionBean.secondIntValue = 0;
            }
            updateActionValueList(homeActionBean);
        }
    }

    public void updateSleepData(long min) {
        if (binding != null) {
            HomeActionBean homeActionBean = new HomeActionBean(19, 1);
            // Splits minutes into hours and minutes: 455 gives 7 hours and 35 minutes.
            homeActionBean.firstIntValue = (int) (min / 60);
            homeActionBean.secondIntValue = (int) (min % 60);
            LogUtils.logBlueTooth("今天睡眠总时长：" + homeActionBean.firstIntValue + "时" + homeActionBean.secondIntValue);
            updateActionValueList(homeActionBean);
        }
    }

    public void updateSleepState(boolean sleepState) {
        if (binding != null) {
            tvSleepOpen.setText(getString(sleepState ? R.string.opened : R.string.closed));
        }
    }

    public void updateStepInfo(int step) {
        if (binding != null) {
            HomeActionBean homeActionBean = new HomeActionBean(1, 1);
            CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
            SportInitInfo sportInit = cacheDataHelper.getSportInitInfo();
            // A negative step count or an unfinished sport profile zeroes the step, heat and
            // distance values. Otherwise heat and distance are derived from the step count with
            // the cached profile through StepCalculateUtil.
            if (step < 0 || !sportInit.isSportInit()) {
                homeActionBean.firstIntValue = 0;
                homeActionBean.firstFloatValue = 0;
                homeActionBean.secondDoubleValue = 0;
                updateActionValueList(homeActionBean);
            } else {
                float heat = StepCalculateUtil.getHeat(step, cacheDataHelper.getSportInitInfo());
                float dis = StepCalculateUtil.getDistance(step, cacheDataHelper.getSportInitInfo());
                homeActionBean.firstIntValue = step;
                homeActionBean.firstFloatValue = heat;
                homeActionBean.secondDoubleValue = dis;
                updateActionValueList(homeActionBean);
            }
        }
    }

    /**
     * Only push state 4, the device arm switch, is handled; other codes change nothing.
     */
    public void updateSwitchState(int pushState, int protectState) {
        if (binding != null) {
            switch (pushState) {
                case 4:
                    switchDeviceArm.setChecked(protectState == 1);
                    break;
            }
        }
    }

    public void updateVersionInfo(final boolean hasNewUpVersion, BiuVersionInfo versionInfo) {
        // The flag is stored before the binding check, so a header rebuilt later still shows the
        // right badge even if the view was not ready when this call came in.
        this.hasNewUpVersion = hasNewUpVersion;
        LogUtils.logBlueTooth("update version hasNew: " + hasNewUpVersion);
        if (binding != null) {
            if (iv_new_version != null) {
                iv_new_version.setVisibility(hasNewUpVersion ? View.VISIBLE : View.INVISIBLE);
            }
            // The OTA prompt opens only while the view exists and a new version is reported.
            if (hasNewUpVersion) {
                showOtaDialog(versionInfo);
            }
        }
    }

    /**
     * After 500 ms on the base class handler, shows the GPS tip when GPS is off and checks the
     * weather switch only when GPS is on and the saved preference is on. With a location
     * permission granted, the location header is hidden if latitude and longitude are both
     * non-zero, and shown otherwise. The try/catch covers only the posting, not the delayed body.
     */
    public void updateWeatherSwitch(final boolean gpsOpen) {
        try {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvGpsTip.setVisibility(gpsOpen ? View.GONE : View.VISIBLE);
                    switchWeather.setChecked(gpsOpen && CacheDataHelper.INSTANCE.getPushWeatherOpen());
                    if (PermissionX.isGranted(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            PermissionX.isGranted(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (CacheDataHelper.INSTANCE.getLatitude() != 0 && CacheDataHelper.INSTANCE.getLongitude() != 0) {
                            hideGpsView();
                        } else {
                            showOpenGpsView();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
