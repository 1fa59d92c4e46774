/*
 * Lets the user pick one of three alarm repeat modes and returns it to the caller. init reads the
 * current mode from the REPEAT extra and checks its row. A tap on any row checks it, sets
 * RESULT_OK with the mode under the same key and finishes at once. Bluetooth disconnection or the
 * adapter being turned off closes the screen through a confirm dialog, as in AlarmActivity.
 */
package com.quarotix.app.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.databinding.ActivityAlarmRepeatModeBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.widget.CallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmRepeatActivity extends BaseTitleActivity<ActivityAlarmRepeatModeBinding> implements View.OnClickListener {


    /**
     * Shared manager fetched at construction; init only calls prepare on it.
     */
    private BtSppManager btSppWrapper;

    private int repeatMode;
    /**
     * Mode values stored in AlarmBean.repeat and mapped to labels by AlarmActivity.setRepeatMode.
     */
    public static final int REPEAT_ONCE = 0;
    public static final int REPEAT_WORKDAY = 1;
    public static final int REPEAT_EVERYDAY = 2;

    public AlarmRepeatActivity() {
        btSppWrapper = BtSppManager.getInstance();
    }

    /**
     * Started for a result with request code 10001, the code AlarmActivity.onActivityResult
     * checks; repeat is the mode shown checked.
     */
    public static void launchActivity(Activity context, int repeat) {
        Intent intent = new Intent(context, AlarmRepeatActivity.class);
        intent.putExtra(AlarmActivity.REPEAT, repeat);
        context.startActivityForResult(intent, 10001);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void init() {
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.repeat_mode));
        btSppWrapper.prepare();
        // A missing extra defaults to 1, REPEAT_WORKDAY, the same fallback AlarmActivity uses when
        // reading the reply.
        repeatMode = getIntent().getIntExtra(AlarmActivity.REPEAT, 1);

        binding.layoutOnce.setOnClickListener(this);
        binding.layoutWorkDay.setOnClickListener(this);
        binding.layoutEveryDay.setOnClickListener(this);
        // Exactly one check icon is turned on; a value outside 0 to 2 leaves all three icons as
        // the layout sets them.
        switch (repeatMode) {
            case REPEAT_ONCE:
                binding.ivEveryDay.setImageResource(R.mipmap.ic_check_off_18);
                binding.ivWorkDay.setImageResource(R.mipmap.ic_check_off_18);
                binding.ivOnce.setImageResource(R.mipmap.ic_check_on_18);
                break;
            case REPEAT_WORKDAY:
                binding.ivEveryDay.setImageResource(R.mipmap.ic_check_off_18);
                binding.ivWorkDay.setImageResource(R.mipmap.ic_check_on_18);
                binding.ivOnce.setImageResource(R.mipmap.ic_check_off_18);
                break;

            case REPEAT_EVERYDAY:
                binding.ivEveryDay.setImageResource(R.mipmap.ic_check_on_18);
                binding.ivWorkDay.setImageResource(R.mipmap.ic_check_off_18);
                binding.ivOnce.setImageResource(R.mipmap.ic_check_off_18);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.equals(binding.layoutOnce)) {
            binding.ivEveryDay.setImageResource(R.mipmap.ic_check_off_18);
            binding.ivWorkDay.setImageResource(R.mipmap.ic_check_off_18);
            binding.ivOnce.setImageResource(R.mipmap.ic_check_on_18);
            intent.putExtra(AlarmActivity.REPEAT, REPEAT_ONCE);
            // The caller does not test resultCode, only the request code and that data is present.
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.equals(binding.layoutEveryDay)) {
            binding.ivEveryDay.setImageResource(R.mipmap.ic_check_on_18);
            binding.ivWorkDay.setImageResource(R.mipmap.ic_check_off_18);
            binding.ivOnce.setImageResource(R.mipmap.ic_check_off_18);
            intent.putExtra(AlarmActivity.REPEAT, REPEAT_EVERYDAY);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.equals(binding.layoutWorkDay)) {
            binding.ivEveryDay.setImageResource(R.mipmap.ic_check_off_18);
            binding.ivWorkDay.setImageResource(R.mipmap.ic_check_on_18);
            binding.ivOnce.setImageResource(R.mipmap.ic_check_off_18);
            intent.putExtra(AlarmActivity.REPEAT, REPEAT_WORKDAY);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logBle(getLocalClassName() + " onDestroy");
        // Balances the register call in init.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_repeat_mode;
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
     * Confirming unregisters first so no further events reach a finishing screen, then finishes;
     * no result is set on this path.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object TYPE) {
                EventBus.getDefault().unregister(AlarmRepeatActivity.this);
                finish();
            }
        });
    }

}
