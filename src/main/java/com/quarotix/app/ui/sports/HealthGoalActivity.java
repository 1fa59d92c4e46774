/*
 * Lets the user view and edit a health profile of birthday, height, weight and gender, each
 * through a bottom-sheet wheel picker or a gender dialog. Values start from the cached
 * SportInitInfo and are then refreshed by UploadPresenter.getSportInfo, whose answer overwrites
 * both the working copy and the cache and moves the pickers to the stored values. Every confirmed
 * pick updates its label, uploads just the changed key, and writes the whole working copy back to
 * CacheDataHelper. Editing is refused until a relation id is cached, and Bluetooth disconnect or
 * disable events from EventBus raise a dialog that closes the screen.
 */
package com.quarotix.app.ui.sports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.hutool.core.date.CalendarUtil;
import cn.hutool.core.date.DateUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ScreenUtils;

import com.shenju.utils.StringUtils;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivityHealthGoalBinding;
import com.quarotix.app.presenter.UploadCallback;
import com.quarotix.app.presenter.UploadPresenter;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.PickerGenderDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the default EventBus from init until onDestroy or until the disconnect dialog is
 * confirmed; binding, ivBack and the loading and confirm dialogs used here are inherited.
 */
public class HealthGoalActivity extends BaseTitleActivity<ActivityHealthGoalBinding> implements
        View.OnClickListener {
    /**
     * Shared SPP manager singleton; here it is only asked to refresh its connection state during
     * init.
     */
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    private PickerGenderDialog mPickerGenderDialog;
    private UploadPresenter uploadPresenter;
    /**
     * Working copy of the profile: it starts as the cached object and is replaced by the server
     * result; every picker writes into it and then stores it back into CacheDataHelper.
     */
    private SportInitInfo mSportInitInfo;
    /**
     * Display strings that are also the picker's data; the chosen value is read back out of the
     * selected string, not from the index.
     */
    private ArrayList<String> heightList = new ArrayList<>();
    private ArrayList<String> weightList = new ArrayList<>();
    private OptionsPickerView mOptionPickerWeight;
    private OptionsPickerView mOptionPickerHeight;
    private TimePickerView pvCustomTime;

    /**
     * Builds the birthday wheel once in init; it is only shown later from onClick.
     */
    private void initBirthdayPicker() {
        // Both the default selection and the upper end of the range are the current date, so
        // future dates can't be picked.
        Calendar selectedDate = Calendar.getInstance(Locale.getDefault());
        Calendar startDate = Calendar.getInstance(Locale.getDefault());
        // Calendar months are zero-based, so this is 1 January 1920, the earliest date that can be
        // picked. The builder below shows only the year, month and day wheels, three rows at a
        // time, and tapping outside does not close the dialog.
        startDate.set(1920, 00, 01);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted as yyyy-MM-dd for display, e.g. 2001-05-03, and that same
                // string goes through getIntFromStr for both the upload and the stored birthday;
                // getSportInfoSuccess later reads the stored birthday as four year digits, two
                // month digits and the rest as day.
                String resultDate = DateUtil.format(date, "yyyy-MM-dd");
                binding.tvBirthday.setText(resultDate);
                uploadPresenter.uploadInitInfoByKey("birthday",
                        StringUtils.getIntFromStr(resultDate));
                mSportInitInfo.setBirthday(String.valueOf(StringUtils.getIntFromStr(resultDate)));
                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);

            }
        }).setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own header: the close icon dismisses
                        // without returnData, so the wheel position is dropped, while the submit
                        // text calls returnData, which fires onTimeSelect, and then closes.
                        ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                        tvTitle.setText(getString(R.string.your_birthday));
                        ivFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(30)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(1.4f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setDividerColor(getResources().getColor(R.color.white))
                .setItemVisibleCount(3)
                .isDialog(true)
                .setOutSideCancelable(false).build();

        // Anchors the dialog content to the bottom at full width with a slide animation and a 0.3
        // dim, the same styling setDialogBottom applies, but without resizing the window
        // attributes.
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
    }

    /**
     * Fills heightList with 10 to 300 cm, 291 entries, so index i means i + 10 cm;
     * setSelectOptions(160) on the builder therefore opens on 170 cm until server data moves it.
     */
    private void initHeightPicker() {
        for (int i = 10; i < 301; i++) {
            heightList.add(String.format(getString(R.string.height_cm), i));
        }

        // Only options1 is used, since the picker is given a single list; it indexes heightList.
        mOptionPickerHeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                LogUtils.logBlueTooth("options1：" + options1 + " options2:" + options2 + " options3:" + options3);
                // Label, upload and cached height all come from the same list entry, so the
                // uploaded number matches what is shown.
                binding.tvHeight.setText(heightList.get(options1));
                uploadPresenter.uploadInitInfoByKey("height", StringUtils.getIntFromStr(heightList.get(options1)));
                mSportInitInfo.setHeight(StringUtils.getIntFromStr(heightList.get(options1)));
                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Same header wiring as the birthday picker: close discards the wheel
                        // position, submit runs onOptionsSelect through returnData before
                        // dismissing.
                        ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                        tvTitle.setText(R.string.height);
                        ivFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOptionPickerHeight.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOptionPickerHeight.returnData();
                                mOptionPickerHeight.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setItemVisibleCount(3)
                .setOutSideCancelable(false)
                .setSelectOptions(160)
                .setContentTextSize(30)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setDividerColor(getResources().getColor(R.color.white))
                .build();
        // setSelectOptions(160) passed to the builder is an index into this list.
        mOptionPickerHeight.setPicker(heightList);

        setDialogBottom(mOptionPickerHeight);

    }

    /**
     * Fills weightList with 10 to 500 kg, 491 entries, so index i means i + 10 kg;
     * setSelectOptions(30) opens on 40 kg by default.
     */
    private void initWeightPicker() {
        for (int i = 10; i < 501; i++) {
            weightList.add(String.format(getString(R.string.weight_kg), i));
        }

        mOptionPickerWeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                LogUtils.logBlueTooth("options1：" + options1 + " options2:" + options2 + " options3:" + options3);
                binding.tvWeight.setText(weightList.get(options1));
                // Here the working copy and cache are updated before the upload call; label, field
                // and upload all use the same list entry.
                mSportInitInfo.setWeight(StringUtils.getIntFromStr(weightList.get(options1)));
                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);
                uploadPresenter.uploadInitInfoByKey("weight", StringUtils.getIntFromStr(weightList.get(options1)));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                        tvTitle.setText(R.string.weight);
                        ivFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOptionPickerWeight.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOptionPickerWeight.returnData();
                                mOptionPickerWeight.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .setItemVisibleCount(3)
                .setOutSideCancelable(false)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setDividerColor(getResources().getColor(R.color.white))
                .setSelectOptions(30)
                .setContentTextSize(30)
                .build();

        mOptionPickerWeight.setPicker(weightList);

        setDialogBottom(mOptionPickerWeight);
    }

    /**
     * Starts this screen with request code 3 and a slide-in-from-the-right transition; leaving
     * through back or the title arrow sets RESULT_OK for that request.
     */
    public static void launchSportGoal(Activity activity) {
        Intent intent = new Intent(activity, HealthGoalActivity.class);
        activity.startActivityForResult(intent, 3);
        activity.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * Turns a picker's dialog into a bottom sheet: a full-width container anchored to the bottom,
     * a slide animation, a 0.3 dim and a window as wide as the screen. The parameter shadows the
     * birthday field and is whichever picker is passed in.
     */
    private void setDialogBottom(BasePickerView pvCustomTime) {
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            lp.leftMargin = 0;
            lp.rightMargin = 0;

            pvCustomTime.getDialogContainerLayout().setLayoutParams(lp);
        }

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            window.setDimAmount(0.3f);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Width comes from ScreenUtils in pixels, and MATCH_PARENT height lets the window span
            // the screen so the bottom gravity places the sheet at the lower edge.
            wl.width = ScreenUtils.getScreenWidth();
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_goal;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void init() {
        // Undone in onDestroy or when the disconnect dialog is confirmed.
        EventBus.getDefault().register(this);

        setTitle(getString(R.string.health_info));
        binding.layoutBirthday.setOnClickListener(this);
        binding.layoutHeight.setOnClickListener(this);
        binding.layoutWeight.setOnClickListener(this);
        binding.layoutGender.setOnClickListener(this);

        CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
        // Cached profile used until the server answer arrives.
        mSportInitInfo = cacheDataHelper.getSportInitInfo();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initBirthdayPicker();
        initHeightPicker();
        initWeightPicker();

        // The callback treats 1 as male and any other value as female. It sets the gender on the
        // cached object as well as on the working copy, then stores the working copy.
        mPickerGenderDialog = new PickerGenderDialog(this, false, new CallBack<Integer>() {
            @Override
            public void callBack(Integer o) {
                LogUtils.logBlueTooth("gender:" + o);
                binding.tvGender.setText(o == 1 ? getString(R.string.male) : getString(R.string.female));
                binding.tvGender.setText(o == 1 ? getString(R.string.male) : getString(R.string.female));
                cacheDataHelper.getSportInitInfo().setGender(o);
                uploadPresenter.uploadInitInfoByKey("gender", o);
                mSportInitInfo.setGender(o);
                cacheDataHelper.setSportInitInfo(mSportInitInfo);
            }
        });
        btSppWrapper.refreshConnectState();
        // Only pushInfoErr, getSportInfoSuccess and getSportInfoError react; the upload-success
        // and record-finish callbacks do nothing.
        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void pushInfoErr() {
                ToastUtil.showToast(getString(R.string.set_fail));
            }

            @Override
            public void pushInfoSuccess(@NonNull String key) {

            }

            @Override
            public void pushRecordDataFinish() {

            }

            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInitInfo) {
                hideLoadingDlg();
                // The server result replaces both the working copy and the cache, whether or not
                // all its fields are set.
                mSportInitInfo = sportInitInfo;
                CacheDataHelper.INSTANCE.setSportInitInfo(sportInitInfo);
                // Fields are filled only when isAllInit reports a complete profile; otherwise all
                // four labels are cleared and the pickers keep their defaults.
                if (sportInitInfo.isAllInit()) {
                    String birthday = sportInitInfo.getBirthday();
                    if (!TextUtils.isEmpty(birthday)) {
                        // The stored birthday is read as yyyyMMdd: e.g. 20010503 splits into 2001,
                        // 05 and 03, is shown as 2001-05-03 and parsed back so the wheel opens on
                        // that date.
                        String year = birthday.substring(0, 4);
                        String month = birthday.substring(4, 6);
                        String day = birthday.substring(6);
                        LogUtils.logBlueTooth("year:" + year + " month:" + month + " day:" + day);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(year);
                        stringBuilder.append("-");
                        stringBuilder.append(month);
                        stringBuilder.append("-");
                        stringBuilder.append(day);
                        binding.tvBirthday.setText(stringBuilder.toString());
                        Calendar calendar = CalendarUtil.parseByPatterns(stringBuilder.toString(), "yyyy-MM-dd");
                        pvCustomTime.setDate(calendar);
                    }

                    binding.tvHeight.setText(String.format(getString(R.string.height_cm), sportInitInfo.getHeight()));
                    binding.tvWeight.setText(String.format(getString(R.string.weight_kg), sportInitInfo.getWeight()));
                    binding.tvGender.setText(sportInitInfo.getGender() == 1 ? getString(R.string.male) : getString(R.string.female));
                    // Looks for the entry equal to the label just set so the wheel opens on the
                    // stored value; e.g. a weight of 70 matches index 60. With no match the
                    // earlier selection stays.
                    for (int i = 0; i < weightList.size(); i++) {
                        if (weightList.get(i).equals(binding.tvWeight.getText())) {
                            mOptionPickerWeight.setSelectOptions(i);
                        }
                    }

                    for (int i = 0; i < heightList.size(); i++) {
                        if (heightList.get(i).equals(binding.tvHeight.getText())) {
                            mOptionPickerHeight.setSelectOptions(i);
                        }
                    }
                } else {
                    binding.tvBirthday.setText("");
                    binding.tvHeight.setText("");
                    binding.tvWeight.setText("");
                    binding.tvGender.setText("");
                }
            }

            @Override
            public void getSportInfoError(int code, @Nullable String message) {
                hideLoadingDlg();
            }
        });
        // The loading dialog only appears when a relation id is cached, yet the fetch runs either
        // way; both result callbacks hide it.
        if (!TextUtils.isEmpty(CacheDataHelper.INSTANCE.getCurrentRelationId())) {
            showLoadingDlg();
        }
        uploadPresenter.getSportInfo();
    }

    @Override
    public void onBackPressed() {
        // Set before finishing so the caller that used launchSportGoal receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Without a cached relation id, every row just shows a toast and no picker opens.
        CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
        if (TextUtils.isEmpty(cacheDataHelper.getCurrentRelationId())) {
            ToastUtil.showToast(getString(R.string.bind_device_first));
            return;
        }
        if (view.equals(binding.layoutBirthday)) {
            pvCustomTime.show();
        } else if (view.equals(binding.layoutHeight)) {
            mOptionPickerHeight.show();
        } else if (view.equals(binding.layoutWeight)) {
            mOptionPickerWeight.show();
        } else if (view.equals(binding.layoutGender)) {
            mPickerGenderDialog.show();
            // The dialog is shown first and then preset with the cached gender.
            mPickerGenderDialog.setGender(cacheDataHelper.getSportInitInfo().getGender());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logBle(getLocalClassName() + " onDestroy");
        // Pairs with the register call at the start of init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BtConnectStateEvent) {
            BtConnectStateEvent e = (BtConnectStateEvent) event;
            int state = e.getState();
            switch (state) {
                case BluetoothProfile.STATE_CONNECTED:
                    // A connection removes any disconnect dialog still showing.
                    hideConfirmDialog();
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                case BluetoothProfile.STATE_DISCONNECTED:
                    BluetoothDevice bluetoothDevice = e.getDevice();
                    if (bluetoothDevice != null) {
                        // Only a disconnect of the device whose address is cached as current
                        // closes the screen; other devices and a null device are ignored.
                        if (bluetoothDevice.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                            showDisableView();
                        }
                    }
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            BtEnableStateEvent e = (BtEnableStateEvent) event;
            // Turning Bluetooth off is handled like losing the current device.
            if (!e.isEnable()) {
                showDisableView();
            }
        }
    }

    /**
     * Hides the loading dialog, clears the transferring flag and shows a confirm dialog;
     * confirming unregisters from EventBus and finishes without setting a result.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                EventBus.getDefault().unregister(HealthGoalActivity.this);
                finish();

            }
        });
    }
}
