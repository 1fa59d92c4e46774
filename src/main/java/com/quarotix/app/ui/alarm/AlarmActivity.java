/*
 * Edits the device's alarm over the Bluetooth link held by BtSppManager. init builds the hour and
 * minute wheels, the repeat row and the on/off row, then requests the current alarm. getAlarmBean
 * stores the device copy in mAlarmBean and copies its fields into mNewAlarmBean, which every edit
 * changes. stateChange shows the submit button only while the two differ, and submit sends
 * mNewAlarmBean. The repeat mode comes back from AlarmRepeatActivity under request code 10001.
 */
package com.quarotix.app.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.AlarmBean;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.AlarmSetCallback;
import com.dornerex.base.spp.callback.AlarmInfoCallback;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivityAlarmBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends BaseTitleActivity<ActivityAlarmBinding> implements AlarmInfoCallback {

    public static void launchActivity(Activity context) {
        Intent intent = new Intent(context, AlarmActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private BtSppManager btSppWrapper;
    /**
     * mAlarmBean holds the alarm last read from the device; mNewAlarmBean holds the pending edits
     * and is what gets sent.
     */
    private AlarmBean mAlarmBean;

    private AlarmBean mNewAlarmBean;
    /**
     * Intent extra key both alarm screens use to pass the repeat mode in and out.
     */
    public static final String REPEAT = "repeat";

    /**
     * The shared manager is fetched at construction so it is ready before init calls prepare.
     */
    public AlarmActivity() {
        btSppWrapper = BtSppManager.getInstance();
    }

    @Override
    public void getAlarmBean(AlarmBean infoData) {
        hideLoadingDlg();
        mAlarmBean = infoData;
        // Fields are copied rather than assigning infoData, so mNewAlarmBean stays a separate
        // object and edits never change the device copy.
        mNewAlarmBean.hour = infoData.hour;
        mNewAlarmBean.min = infoData.min;
        mNewAlarmBean.open = infoData.open;
        mNewAlarmBean.repeat = infoData.repeat;

        LogUtils.logBlueTooth("返回的闹钟：" + infoData);
        int hour = mAlarmBean.hour;
        int min = mAlarmBean.min;
        // Index i of each wheel list holds the value i, so hour 7 selects item 7, labelled "07".
        binding.hourWheel.setCurrentItem(hour);
        binding.minWheel.setCurrentItem(min);
        // open is 1 for on and 0 for off, the same values the switch row writes back.
        binding.switchAlarm.setChecked(mAlarmBean.open == 1);
        setRepeatMode(mAlarmBean.repeat);

    }

    /**
     * 闹钟循环模式
     */
    private void setRepeatMode(int mode) {
        // Maps the mode to its label; any other value leaves the label as it was but is still
        // stored in mNewAlarmBean.repeat.
        switch (mode) {
            case AlarmRepeatActivity.REPEAT_ONCE:
                binding.tvRepeatDay.setText(getString(R.string.once));
                break;
            case AlarmRepeatActivity.REPEAT_WORKDAY:
                binding.tvRepeatDay.setText(getString(R.string.work_day));
                break;
            case AlarmRepeatActivity.REPEAT_EVERYDAY:
                binding.tvRepeatDay.setText(getString(R.string.evry_day));
                break;
        }
        mNewAlarmBean.repeat = mode;

    }

    @Override
    @SuppressLint("DefaultLocale")
    public void init() {
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.alarm));
        btSppWrapper.prepare();
        mAlarmBean = new AlarmBean();
        mNewAlarmBean = new AlarmBean();

        binding.hourWheel.setTextSize(20);
        binding.hourWheel.setLineSpacingMultiplier(2.0f);
        binding.minWheel.setTextSize(20);
        binding.minWheel.setLineSpacingMultiplier(2.0f);


        // Labels are zero-padded to two digits: hours run "00" to "23" and minutes "00" to "59".
        final List<String> hours = new ArrayList<>();//保存小时数的容器
        final List<String> minutes = new ArrayList<>();//保存分钟数的容器


        //往容器里添加要显示的小时数和分钟数
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add(i + "");
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutes.add("0" + i);
            else
                minutes.add(i + "");
        }

        //设置适配器
        binding.hourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        binding.hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Parsing the label gives the number back, e.g. "07" becomes 7; stateChange then
                // compares the edit with the device copy.
                mNewAlarmBean.hour = Integer.parseInt(hours.get(index));
                stateChange();
            }
        });

        binding.minWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
        binding.minWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mNewAlarmBean.min = Integer.parseInt(minutes.get(index));
                stateChange();
            }
        });

        binding.hourWheel.setItemsVisibleCount(5);
        // A zero alpha hides the divider lines; the wheels are right- and left-aligned so hours
        // and minutes sit together in the middle.
        binding.hourWheel.setDividerColor(Color.parseColor("#00000000"));
        binding.hourWheel.setGravity(Gravity.RIGHT);
        binding.hourWheel.setTextColorCenter(Color.BLACK);
        binding.hourWheel.setTextColorOut(Color.parseColor("#FF8C919A"));
        binding.minWheel.setItemsVisibleCount(5);
        binding.minWheel.setDividerColor(Color.parseColor("#00000000"));
        binding.minWheel.setGravity(Gravity.LEFT);
        binding.minWheel.setTextColorCenter(Color.BLACK);
        binding.minWheel.setTextColorOut(Color.parseColor("#FF8C919A"));

        binding.layoutRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the pending mode so the picker opens with it checked; the choice returns
                // through onActivityResult.
                AlarmRepeatActivity.launchActivity(AlarmActivity.this, mNewAlarmBean.repeat);
            }
        });
        binding.layoutOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole row toggles the switch, and its new state is read back and stored as 1
                // or 0.
                binding.switchAlarm.setChecked(!binding.switchAlarm.isChecked());
                boolean check = binding.switchAlarm.isChecked();
                int open = check ? 1 : 0;
                mNewAlarmBean.open = open;
                stateChange();
            }
        });


        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDlg();
                btSppWrapper.setAlarm(mNewAlarmBean, new AlarmSetCallback() {

                    @Override
                    public void onResult(int infoData) {
                        hideLoadingDlg();
                        // On a result of 1 submit is hidden because the device now holds the
                        // edits; otherwise it stays for a retry. Either way the alarm is reread,
                        // so getAlarmBean resets both beans from the device.
                        binding.tvSubmit.setVisibility(infoData == 1 ? View.GONE : View.VISIBLE);
                        ToastUtil.showToast(getString(infoData == 1 ? R.string.set_success : R.string.set_fail));
                        btSppWrapper.getAlarm(AlarmActivity.this);
                    }

                    @Override
                    public void onTimeOut(MsgBean msgBean) {
                        hideLoadingDlg();
                        ToastUtil.showToast(getString(R.string.set_fail));
                    }
                });
            }
        });


        // The loading dialog stays until getAlarmBean or onTimeOut hides it.
        showLoadingDlg();
        btSppWrapper.getAlarm(AlarmActivity.this);


    }

    private void stateChange() {
        // Compares through AlarmBean.equals; INVISIBLE keeps the button's space in the layout.
        binding.tvSubmit.setVisibility(mAlarmBean.equals(mNewAlarmBean) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code AlarmRepeatActivity.launchActivity uses. data is null when the
        // picker is left without a choice, so nothing changes then, and a missing extra falls back
        // to REPEAT_WORKDAY.
        if (requestCode == 10001) {
            if (data != null) {
                int mode = data.getIntExtra(REPEAT, AlarmRepeatActivity.REPEAT_WORKDAY);
                setRepeatMode(mode);
                stateChange();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logBle(getLocalClassName() + " onDestroy");
        EventBus.getDefault().unregister(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BtConnectStateEvent) {
            BtConnectStateEvent connectStateEvent = (BtConnectStateEvent) event;
            int state = connectStateEvent.getState();
            switch (state) {
                case BluetoothAdapter.STATE_DISCONNECTED:
                case BluetoothAdapter.STATE_DISCONNECTING:
                    BluetoothDevice currentDevice = connectStateEvent.getDevice();
                    //检查是否是当前断开的设备连接
                    if (currentDevice != null && currentDevice.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
                // A reconnect closes any disconnect dialog still showing.
                case BluetoothAdapter.STATE_CONNECTED:
                    hideConfirmDialog();
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            boolean enable = ((BtEnableStateEvent) event).isEnable();
            if (!enable) {
                showDisableView();
            }
        }

    }

    /**
     * Hides the loading dialog, clears the transferring flag and asks for confirmation. Confirming
     * unregisters from EventBus before finishing, so later events reach this screen no more.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object TYPE) {
                EventBus.getDefault().unregister(AlarmActivity.this);
                finish();
            }
        });
    }


    @Override
    public void onTimeOut(MsgBean msgBean) {
        hideLoadingDlg();
        showConfirmDialogWithCallback(getString(R.string.time_out_tips), getString(R.string.confirm), new CallBack() {
            @Override
            public void callBack(Object TYPE) {
                finish();
            }
        });
    }
}
