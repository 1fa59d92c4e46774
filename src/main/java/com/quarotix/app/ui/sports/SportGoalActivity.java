/*
 * Lets the user set three exercise goals (distance, heat and steps), each from its own
 * bottom-anchored option picker, and keeps them in step with the shared SportInitInfo cache and
 * the presenter. init starts from the cached SportInitInfo, then asks the presenter for fresh
 * info; on success the labels are filled and each picker is moved to the matching row. A confirmed
 * pick writes the label, updates the shared SportInitInfo object, saves it to CacheDataHelper and
 * uploads that single key. An EventBus subscription watches Bluetooth connection and enable events
 * and shows a prompt that closes the screen when the current device drops or Bluetooth is turned
 * off.
 */
package com.quarotix.app.ui.sports;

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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quarotix.app.util.UIUtil;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.SportInitInfo;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivitySportGoalBinding;
import com.quarotix.app.presenter.UploadCallback;
import com.quarotix.app.presenter.UploadPresenter;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportGoalActivity extends BaseTitleActivity<ActivitySportGoalBinding> implements View.OnClickListener {
    private OptionsPickerView mOptionPickerDistance;
    /**
     * Distance labels built by initDistancePicker; the picker's first option index points straight
     * into this list.
     */
    private ArrayList<String> distanceList = new ArrayList<>();
    private OptionsPickerView mOptionPickerHeat;
    private ArrayList<String> heatList = new ArrayList<>();
    private OptionsPickerView mOptionPickerStep;
    private ArrayList<String> stepList = new ArrayList<>();
    /**
     * Starts as the cached value, is replaced by the object from getSportInfoSuccess, and is
     * changed in place by every picker selection before being written back to the cache.
     */
    private SportInitInfo mSportInitInfo;
    private BtSppManager btSppWrapper = BtSppManager.getInstance();
    /**
     * Created in init after the pickers are built; the picker listeners use it only once a picker
     * has been shown, which happens after init.
     */
    private UploadPresenter uploadPresenter;

    /**
     * Fills 100 labels, from 1 to 100 formatted with R.string.dis_km, then builds the picker;
     * option index k therefore shows the label for k+1 km.
     */
    private void initDistancePicker() {
        for (int i = 1; i < 101; i++) {
            distanceList.add(String.format(getString(R.string.dis_km), i));
        }
        (mOptionPickerDistance = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first wheel is used because setPicker is given a single list, so
                // options2 and options3 are not read.
                LogUtils.logBlueTooth("options1：" + options1 + " options2:" + options2 + " options3:" + options3);
                binding.tvDistanceGoal.setText(distanceList.get(options1));
                // The stored goal is parsed back out of the label text by getIntFromStr rather
                // than taken from the index, so the dis_km format decides what number is stored.
                mSportInitInfo.setDis_goal(com.shenju.utils.StringUtils.getIntFromStr(distanceList.get(options1)));
                //设置完毕后，更新缓存数据
                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);
                // Runs after the cache is updated, so if the upload fails the local cache keeps
                // the new value and pushInfoErr only shows a toast.
                uploadPresenter.uploadInitInfoByKey("dis_goal",
                        com.shenju.utils.StringUtils.getIntFromStr(distanceList.get(options1)));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //设置布局显示内容
                final ImageView ivFinish = v.findViewById(R.id.iv_finish);
                final TextView tvTitle = v.findViewById(R.id.tv_title);
                final TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                tvTitle.setText(R.string.distance_goal);
                // The close icon dismisses without calling returnData, so onOptionsSelect is not
                // fired and nothing is saved or uploaded.
                ivFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionPickerDistance.dismiss();
                    }
                });
                // returnData fires onOptionsSelect with the wheel's current row; dismiss follows
                // so the sheet closes only after the value is handled.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionPickerDistance.returnData();
                        mOptionPickerDistance.dismiss();
                    }
                });
            }
        }).isDialog(true)
                .setOutSideCancelable(true)
                .setTextXOffset(3, 3, 3)
                .setCyclic(false, false, false)
                .setItemVisibleCount(4)
                .setContentTextSize(30)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setTextColorOut(getResources().getColor(R.color.white))
                .build())
                .setPicker(distanceList);
        // Runs after build because the dialog only exists once the picker is built in dialog mode
        // via isDialog(true).
        setDialogBottom(mOptionPickerDistance);
    }

    /**
     * Five fixed labels, 1000 to 5000 in steps of 1000; option index 2 gives the label for 3000.
     */
    private void initHeatPicker() {
        // Clearing first means a repeated call rebuilds the list rather than adding five more
        // entries.
        heatList.clear();
        heatList.add(String.format(getString(R.string.heat_ka), 1000));
        heatList.add(String.format(getString(R.string.heat_ka), 2000));
        heatList.add(String.format(getString(R.string.heat_ka), 3000));
        heatList.add(String.format(getString(R.string.heat_ka), 4000));
        heatList.add(String.format(getString(R.string.heat_ka), 5000));
        (mOptionPickerHeat = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtils.logBlueTooth("options1：" + options1 + " options2:" + options2 + " options3:" + options3);
                binding.tvHeatGoal.setText(heatList.get(options1));
                // As with distance, the stored value comes from parsing the label text.
                mSportInitInfo.setHeat_goal(com.shenju.utils.StringUtils.getIntFromStr(heatList.get(options1)));
                //设置完毕后，更新缓存数据
                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);
                // Uploads only the heat goal key, so the other goals on the server are left
                // untouched.
                uploadPresenter.uploadInitInfoByKey("heat_goal",
                        com.shenju.utils.StringUtils.getIntFromStr(heatList.get(options1)));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //设置布局显示内容
                final ImageView ivFinish = v.findViewById(R.id.iv_finish);
                final TextView tvTitle = v.findViewById(R.id.tv_title);
                final TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                tvTitle.setText(R.string.heat_goal);
                ivFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionPickerHeat.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionPickerHeat.returnData();
                        mOptionPickerHeat.dismiss();
                    }
                });
            }
        }).isDialog(true)
                .setOutSideCancelable(true)
                .setTextXOffset(3, 3, 3)
                .setCyclic(false, false, false)
                .setContentTextSize(30)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setTextColorOut(getResources().getColor(R.color.white))
                .build())
                .setPicker(heatList);
        setDialogBottom(mOptionPickerHeat);
    }

    /**
     * Builds 100 step labels, i*1000 for i from 1 to 100, so option index k shows (k+1)*1000
     * steps; index 0 is 1000 and index 99 is 100000.
     */
    private void initStepPicker() {
        stepList.clear();
        for (int i = 1; i < 101; i++) {
            stepList.add(String.format(getString(R.string.step_count), i * 1000));
        }

        (mOptionPickerStep = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtils.logBlueTooth("options1：" + options1 + " options2:" + options2 + " options3:" + options3);
                binding.tvStepGoal.setText(stepList.get(options1));
                mSportInitInfo.setStep_goal(com.shenju.utils.StringUtils.getIntFromStr(stepList.get(options1)));
                //设置完毕后，更新缓存数据
                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);
                // Uploads only the step goal key.
                uploadPresenter.uploadInitInfoByKey("step_goal",
                        com.shenju.utils.StringUtils.getIntFromStr(stepList.get(options1)));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //设置布局显示内容
                final ImageView ivFinish = v.findViewById(R.id.iv_finish);
                final TextView tvTitle = v.findViewById(R.id.tv_title);
                final TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                tvTitle.setText(R.string.step_goal);
                ivFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionPickerStep.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionPickerStep.returnData();
                        mOptionPickerStep.dismiss();
                    }
                });
            }
        }).isDialog(true)
                .setOutSideCancelable(true)
                .setCyclic(false, false, false)
                .setTextXOffset(3, 3, 3)
                .setItemVisibleCount(4)
                .setContentTextSize(30)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setTextColorOut(getResources().getColor(R.color.white))
                .build())
                .setPicker(stepList);
        setDialogBottom(mOptionPickerStep);
    }

    /**
     * 启动运动体目标页面
     */
    public static void launchSportGoal(Activity activity) {
        Intent intent = new Intent(activity, SportGoalActivity.class);
        // Started with request code 3 so the calling activity can react in onActivityResult when
        // this screen closes.
        activity.startActivityForResult(intent, 3);
        // Slide-in from the right, matching the picker-style navigation of the title screens.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Anchors a picker's dialog to the screen bottom: the content container gets full-width,
     * wrap-height params with bottom gravity, and the window gets the slide animation, a 0.3 dim,
     * full screen width and match-parent height.
     */
    private void setDialogBottom(OptionsPickerView pickerBuilder) {
        Dialog mDialog = pickerBuilder.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // Zero side margins together with MATCH_PARENT let the sheet span the whole width.
            pickerBuilder.getDialogContainerLayout().setLayoutParams(params);
        }
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setDimAmount(0.3f);
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            // The window width is set from the screen width so the dialog is not narrowed to the
            // platform's default dialog width.
            wlp.width = UIUtil.getScreenWidth();
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(wlp);
        }
    }

    /**
     * Stops any loading dialog and clears the transferring flag before asking the user to
     * acknowledge the disconnect; confirming unregisters from EventBus and closes the screen.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                EventBus.getDefault().unregister(SportGoalActivity.this);
                finish();
            }
        });
    }

    @Override
    public void init() {
        // Registered first, so Bluetooth events posted during the rest of init are already
        // received.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.sports_goal));
        binding.layoutDistance.setOnClickListener(this);
        binding.layoutHeat.setOnClickListener(this);
        binding.layoutStep.setOnClickListener(this);
        // The cached info gives the pickers an object to change before the presenter's result
        // arrives.
        mSportInitInfo = CacheDataHelper.INSTANCE.getSportInitInfo();
        // All three pickers must exist before the presenter callback runs, because
        // getSportInfoSuccess calls setSelectOptions on them.
        initDistancePicker();
        initHeatPicker();
        initStepPicker();
        // Prepares the Bluetooth SPP singleton before any goal is edited on this screen.
        btSppWrapper.init();
        uploadPresenter = new UploadPresenter(new UploadCallback() {
            @Override
            public void getSportInfoError(int errCode, @Nullable String msg) {
                hideLoadingDlg();
            }

            @Override
            public void getSportInfoSuccess(@Nullable SportInitInfo sportInitInfo) {
                hideLoadingDlg();

                // The server result replaces the local object, so later picker selections change
                // this new instance.
                mSportInitInfo = sportInitInfo;

                CacheDataHelper.INSTANCE.setSportInitInfo(mSportInitInfo);
                // The labels use the same format strings as the picker lists, so the text
                // comparisons below find the matching row; a heat goal of 3000 matches index 2,
                // while a value not in a list, such as 2500, matches no row and leaves that picker
                // where it was.
                if (mSportInitInfo.isAllInit()) {
                    binding.tvDistanceGoal.setText(String.format(getString(R.string.dis_km),
                            mSportInitInfo.getDis_goal_int()));
                    binding.tvHeatGoal.setText(String.format(getString(R.string.heat_ka),
                            mSportInitInfo.getHeat_goal_int()));
                    binding.tvStepGoal.setText(String.format(getString(R.string.step_count),
                            mSportInitInfo.getStep_goal_int()));
                    for (int i = 0; i < heatList.size(); i++) {
                        if (heatList.get(i).equals(binding.tvHeatGoal.getText())) {
                            mOptionPickerHeat.setSelectOptions(i);
                        }
                    }
                    for (int i = 0; i < stepList.size(); i++) {
                        if (stepList.get(i).equals(binding.tvStepGoal.getText())) {
                            mOptionPickerStep.setSelectOptions(i);
                        }
                    }
                    for (int i = 0; i < distanceList.size(); i++) {
                        if (distanceList.get(i).equals(binding.tvDistanceGoal.getText())) {
                            mOptionPickerDistance.setSelectOptions(i);
                        }
                    }
                } else {
                    // If any goal is not yet set, all three labels are blanked rather than showing
                    // a partial set.
                    binding.tvDistanceGoal.setText("");
                    binding.tvHeatGoal.setText("");
                    binding.tvStepGoal.setText("");
                }
            }

            @Override
            public void pushInfoErr() {
                // The toast is the only reaction; the label and cache keep the value the user
                // picked.
                ToastUtil.showToast(getString(R.string.set_fail));
            }

            @Override
            public void pushInfoSuccess(@NonNull String key) {
                // Reports which single key was accepted, matching the per-key uploads from the
                // pickers.
                LogUtils.logBlueTooth("初始化信息同步成功：" + key);
            }

            @Override
            public void pushRecordDataFinish() {
            }
        });
        // The loading dialog is shown only when a relation id is cached, but getSportInfo is
        // called either way; both the success and error callbacks hide it.
        if (!TextUtils.isEmpty(CacheDataHelper.INSTANCE.getCurrentRelationId())) {
            showLoadingDlg();
        }
        uploadPresenter.getSportInfo();
        // The title bar arrow goes through onBackPressed so both exits close the screen the same
        // way.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        // Without a bound relation id no picker opens and the user is asked to bind a device
        // first.
        if (TextUtils.isEmpty(CacheDataHelper.INSTANCE.getCurrentRelationId())) {
            ToastUtil.showToast(getString(R.string.bind_device_first));
            return;
        }
        // The picker is chosen by which of the three layouts was tapped.
        if (v.equals(binding.layoutDistance)) {
            mOptionPickerDistance.show();
        } else if (v.equals(binding.layoutHeat)) {
            mOptionPickerHeat.show();
        } else if (v.equals(binding.layoutStep)) {
            mOptionPickerStep.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_goal;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logBle(getLocalClassName() + " onDestroy");
        // Unregisters so a closed screen no longer receives Bluetooth events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // The parameter type is Object, so this method receives every event posted on the default
        // bus and filters by type here.
        if (event instanceof BtConnectStateEvent) {
            BtConnectStateEvent bluetoothEvent = (BtConnectStateEvent) event;
            switch (bluetoothEvent.getState()) {
                case BluetoothProfile.STATE_CONNECTED:
                    // A reconnect hides the confirm dialog, so a disconnect prompt the user has
                    // not yet confirmed goes away.
                    hideConfirmDialog();
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                case BluetoothProfile.STATE_DISCONNECTED:
                    // Only a drop of the device whose address matches the cached current device
                    // address triggers the prompt; events without a device or for other devices
                    // are ignored.
                    BluetoothDevice device = bluetoothEvent.getDevice();
                    if (device != null && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            // Bluetooth being switched off is handled like a disconnect of the current device.
            if (!(((BtEnableStateEvent) event).isEnable())) {
                showDisableView();
            }
        }
    }
}
