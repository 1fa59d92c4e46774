/*
 * Lets the user view and edit a sleep-and-wake alarm on a Bluetooth device reached through the
 * BtSppManager singleton. init registers for EventBus, asks the device for its current setting and
 * fills the switch and both time labels from the reply. Tapping the switch row, or confirming a
 * time in SleepClockSetDialog, writes all five values back with setSleepSet; this activity gets
 * the outcome through its ResultCallback methods. After each pick the sleep and wake times are
 * kept between one and ten hours apart by moving the other time. Bluetooth being turned off, or
 * the cached current device dropping, shows a confirm dialog that closes the screen.
 */
package com.quarotix.app.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.SleepSetCallback;
import com.dornerex.base.spp.callback.ResultCallback;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivitySleepSetBinding;
import com.quarotix.app.entity.TimeBean;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.SleepClockSetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepSetActivity extends BaseTitleActivity<ActivitySleepSetBinding> implements View.OnClickListener, ResultCallback {

    /**
     * Bounds in minutes on the sleep-to-wake span, ten hours and one hour; showSleepSetDialog
     * checks each computed gap against both.
     */
    private static final int MAX_INTERVAL = 600;
    private static final int MIN_INTERVAL = 60;
    /**
     * Times in 24-hour form. They start at 22:30 and 07:00 and are replaced by the device's values
     * once querySleepSet answers.
     */
    private int sleepHour, sleepMin, wakeHour, wakeMin;
    private SleepClockSetDialog clockSetDialog;
    private BtSppManager btSppWrapper;
    /**
     * 1 when the alarm is on, 0 when off. It is sent as the first argument of every setSleepSet
     * call and decides whether layoutTimeSet is shown.
     */
    private int mSleepOpen;

    /**
     * These defaults stay in effect if the query times out or is never sent, so a later write
     * sends them to the device.
     */
    public SleepSetActivity() {
        btSppWrapper = BtSppManager.getInstance();
        mSleepOpen = 0;
        this.sleepHour = 22;
        this.sleepMin = 30;
        this.wakeHour = 7;
        this.wakeMin = 0;
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, SleepSetActivity.class);
        // Request code 4. Both back paths below set RESULT_OK before the screen closes.
        activity.startActivityForResult(intent, 4);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Clears the loading dialog and the shared transferring flag before asking. Confirming
     * unregisters from EventBus before finish, so no further Bluetooth events reach a closing
     * screen.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object data) {
                EventBus.getDefault().unregister(SleepSetActivity.this);
                finish();
            }
        });
    }

    /**
     * type 1 edits the sleep time and any other value edits the wake time; onClick passes 1 or 2.
     * An open picker is dismissed first, so only one exists at a time.
     */
    private void showSleepSetDialog(TimeBean clockTime, final int type) {
        if (clockSetDialog != null) {
            clockSetDialog.dismiss();
            clockSetDialog = null;
        }
        clockSetDialog = new SleepClockSetDialog(this, clockTime, type, new CallBack<TimeBean>() {
            @Override
            public void callBack(TimeBean timeBean) {
                clockSetDialog.dismiss();
                // Zero-pads the picked hour and minute to two digits, so 7 and 5 become "07" and
                // "05".
                String time = "";
            String min = "";
            if (timeBean.hour < 10) {
                time = "0" + timeBean.hour;
            } else {
                time = "" + timeBean.hour;
            }
            if (timeBean.min < 10) {
                min = "0" + timeBean.min;
            } else {
                min = "" + timeBean.min;
            }
            if (1 == type) {
                sleepHour = timeBean.hour;
                sleepMin = timeBean.min;
                binding.tvSleepTime.setText(time + ":" + min);
                int gap = 0;
                // Gap in minutes from sleep to wake. When sleepHour is not above wakeHour both
                // count as the same day and the gap is a plain difference. For example, sleep
                // 07:00 against wake 07:00 gives 0, which is below 60, so wake moves to 08:00.
                if (sleepHour <= wakeHour) {
                    binding.tvWakeAmPm.setText(getString(R.string.today_day));
                    gap = wakeHour * 60 + wakeMin - sleepHour * 60 - sleepMin;
                    if (MAX_INTERVAL < gap) {
                        wakeHour = sleepHour + 10;
                        wakeHour = wakeHour < 0 ? wakeHour + 24 : wakeHour;
                        wakeMin = sleepMin;
                        ToastUtil.showToast(getString(R.string.max_sleep_set_tip));
                    } else if (MIN_INTERVAL > gap) {
                        wakeHour = sleepHour + 1;
                        wakeHour = wakeHour >= 24 ? wakeHour - 24 : wakeHour;
                        wakeMin = sleepMin;
                        ToastUtil.showToast(getString(R.string.min_sleep_set_tip));
                    }
                } else {
                    // Otherwise wake falls on the next day, so the minutes left until midnight are
                    // added. With wake 07:00, picking sleep 20:00 gives 420 + 240 - 0 = 660, which
                    // is over 600, so wake becomes 10 - 4 = 6, that is 06:00, ten hours after
                    // sleep.
                    gap = wakeHour * 60 + wakeMin + (24 - sleepHour) * 60 - sleepMin;
                    if (MAX_INTERVAL < gap) {
                        wakeHour = 10 - (24 - sleepHour);
                        wakeHour = wakeHour < 0 ? wakeHour + 24 : wakeHour;
                        wakeMin = sleepMin;
                        ToastUtil.showToast(getString(R.string.max_sleep_set_tip));
                    } else if (MIN_INTERVAL > gap) {
                        wakeHour = sleepHour + 1;
                        wakeHour = wakeHour >= 24 ? wakeHour - 24 : wakeHour;
                        wakeMin = sleepMin;
                        ToastUtil.showToast(getString(R.string.min_sleep_set_tip));
                    }
                }
                // The wake time is padded again because the range check above may have changed it.
                String wakeH = "";
                String wakeM = "";
                if (wakeHour < 10) {
                    wakeH = "0" + wakeHour;
                } else {
                    wakeH = "" + wakeHour;
                }
                if (wakeMin < 10) {
                    wakeM = "0" + wakeMin;
                } else {
                    wakeM = "" + wakeMin;
                }
                binding.tvWakeTime.setText(wakeH + ":" + wakeM);
            } else {
                // Wake-time edit: the same gap rule applies, but the sleep time is the one moved
                // to keep the span in range.
                wakeHour = timeBean.hour;
                wakeMin = timeBean.min;
                binding.tvWakeTime.setText(time + ":" + min);
                int gap = 0;
                if (sleepHour <= wakeHour) {
                    gap = wakeHour * 60 + wakeMin - sleepHour * 60 - sleepMin;
                    if (MAX_INTERVAL < gap) {
                        sleepHour = wakeHour - 10;
                        sleepHour = sleepHour < 0 ? sleepHour + 24 : sleepHour;
                        sleepMin = wakeMin;
                        ToastUtil.showToast(getString(R.string.max_sleep_set_tip));
                    } else if (MIN_INTERVAL > gap) {
                        // Too short: sleep is set one hour before wake, with the same minute and
                        // wrapping below zero to the previous evening.
                        sleepHour = wakeHour - 1;
                        sleepHour = sleepHour < 0 ? sleepHour + 24 : sleepHour;
                        sleepMin = wakeMin;
                        ToastUtil.showToast(getString(R.string.min_sleep_set_tip));
                    }
                } else {
                    // Example: sleep 22:30 and a new wake of 09:00 give 540 + 120 - 30 = 630,
                    // which is over 600, so sleep becomes 9 + 24 - 10 = 23 with minute 0, that is
                    // 23:00.
                    gap = wakeHour * 60 + wakeMin + (24 - sleepHour) * 60 - sleepMin;
                    if (MAX_INTERVAL < gap) {
                        sleepHour = wakeHour + 24 - 10;
                        sleepHour = sleepHour >= 24 ? sleepHour - 24 : sleepHour;
                        sleepMin = wakeMin;
                        ToastUtil.showToast(getString(R.string.max_sleep_set_tip));
                    } else if (MIN_INTERVAL > gap) {
                        sleepHour = wakeHour - 1;
                        sleepHour = sleepHour < 0 ? sleepHour + 24 : sleepHour;
                        sleepMin = wakeMin;
                        ToastUtil.showToast(getString(R.string.min_sleep_set_tip));
                    }
                }
                String sleepH = "";
                String sleepM = "";
                if (sleepHour < 10) {
                    sleepH = "0" + sleepHour;
                } else {
                    sleepH = "" + sleepHour;
                }
                if (sleepMin < 10) {
                    sleepM = "0" + sleepMin;
                } else {
                    sleepM = "" + sleepMin;
                }
                binding.tvSleepTime.setText(sleepH + ":" + sleepM);
            }
            // Computed after any adjustment. The test is strict, so equal hours are labelled as
            // the next day.
            binding.tvWakeAmPm.setText(sleepHour < wakeHour ?
                    getString(R.string.today_day) : getString(R.string.tomorrow));
            // Each confirmed pick is written straight to the device together with the on/off flag;
            // onResult then shows the outcome as a toast.
            btSppWrapper.setSleepSet((byte) mSleepOpen, (byte) sleepHour, (byte) sleepMin, (byte) wakeHour, (byte) wakeMin, SleepSetActivity.this);
            }
        });
        clockSetDialog.show();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void init() {
        // Registered before the Bluetooth check, so events are still handled while the disconnect
        // dialog is up. It is unregistered on that dialog's confirm and in onDestroy.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.sleep));
        btSppWrapper.prepare();
        binding.layoutOpen.setOnClickListener(this);
        binding.tvSleep.setOnClickListener(this);
        binding.tvSleepTime.setOnClickListener(this);
        binding.tvWakeTime.setOnClickListener(this);
        binding.tvWake.setOnClickListener(this);

        // Without Bluetooth no query is sent. The confirm dialog is shown and init returns,
        // leaving the default times.
        if (!isBTEnable()) {
            showDisableView();
            return;
        }
        showLoadingDlg();
        // The loading dialog stays up until the device replies or the query times out.
        btSppWrapper.querySleepSet(new SleepSetCallback() {
            @Override
            public void onGetSleepSet(int isOpen, int sleepH, int sleepM, int wakeH, int wakeM) {
                hideLoadingDlg();
                mSleepOpen = isOpen;
                sleepHour = sleepH;
                sleepMin = sleepM;
                wakeHour = wakeH;
                wakeMin = wakeM;
                // The time rows are shown only when the device reports the alarm as on.
                binding.layoutTimeSet.setVisibility(mSleepOpen == 1 ? View.VISIBLE : View.GONE);
                String hour1 = "", hour2 = "",
                        min1 = "", min2 = "";
                if (sleepHour < 10) {
                    hour1 = "0" + sleepHour;
                } else {
                    hour1 = "" + sleepHour;
                }
                if (wakeHour < 10) {
                    hour2 = "0" + wakeHour;
                } else {
                    hour2 = "" + wakeHour;
                }
                if (sleepMin < 10) {
                    min1 = "0" + sleepMin;
                } else {
                    min1 = "" + sleepMin;
                }
                if (wakeMin < 10) {
                    min2 = "0" + wakeMin;
                } else {
                    min2 = "" + wakeMin;
                }
                binding.tvSleepTime.setText(hour1 + ":" + min1);
                binding.tvWakeTime.setText(hour2 + ":" + min2);
                binding.switchSleepAlarm.setChecked(isOpen == 1);
                // Sleep is always labelled today. Wake is today only when its hour is later than
                // sleep's, so 22:30 to 07:00 shows tomorrow.
                binding.tvSleepAmPm.setText(getString(R.string.today_day));
                if (sleepHour < wakeHour) {
                    binding.tvWakeAmPm.setText(getString(R.string.today_day));
                } else {
                    binding.tvWakeAmPm.setText(getString(R.string.tomorrow));
                }
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                hideLoadingDlg();
                mSleepOpen = 0;
                binding.layoutTimeSet.setVisibility(mSleepOpen == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.layoutOpen)) {
            // The whole row toggles the switch, and the new state is sent at once with the times
            // currently held, which are the defaults if the query never answered.
            binding.switchSleepAlarm.setChecked(!binding.switchSleepAlarm.isChecked());
            mSleepOpen = binding.switchSleepAlarm.isChecked() ? 1 : 0;
            binding.layoutTimeSet.setVisibility(mSleepOpen == 1 ? View.VISIBLE : View.GONE);
            btSppWrapper.setSleepSet((byte) mSleepOpen, (byte) sleepHour, (byte) sleepMin, (byte) wakeHour, (byte) wakeMin, this);
        } else if (binding.tvSleep.equals(v) || v.equals(binding.tvSleepTime)) {
            showSleepSetDialog(new TimeBean(sleepHour, sleepMin), 1);
        } else if (v.equals(binding.tvWakeTime) || v.equals(binding.tvWake)) {
            showSleepSetDialog(new TimeBean(wakeHour, wakeMin), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logBle(getLocalClassName() + " onDestroy");
        // Second unregister path, alongside the confirm in showDisableView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof BtConnectStateEvent) {
            BtConnectStateEvent state = (BtConnectStateEvent) event;
            switch (state.getState()) {
                case 0:
                case 3:
                    BluetoothDevice device = state.getDevice();
                    if (device != null) {
                        if (device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                            showDisableView();
                        }
                    }
                    break;
                case 2:
                    hideConfirmDialog();
                    break;
            }
        } else if (event instanceof BtEnableStateEvent) {
            if (!((BtEnableStateEvent) event).isEnable()) {
                showDisableView();
            }
        }
    }

    @Override
    public void onResult(boolean result) {
        ToastUtil.showToast(getString(result ? R.string.set_success : R.string.set_fail));
    }

    @Override
    public void onTimeOut(MsgBean msgBean) {
        hideLoadingDlg();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep_set;
    }
}
