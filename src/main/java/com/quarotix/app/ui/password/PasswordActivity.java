/*
 * Hosts two fragments in one container, a switch screen (PwdOpenFragment) and a PIN entry screen
 * (PwdSetFragment), and moves between them by showing one and hiding the other. The fragments call
 * showSetPwdFragment, showOpenPwdFragment and sendSetPwdMsg. sendSetPwdMsg sends a command to the
 * device through BtSppManager and turns its answer into a PwdSetEvent on EventBus. onMessageEvent
 * receives that event on the main thread, shows a toast and, for verification, hands the result to
 * the PIN screen. mCurrentContent records the visible fragment, so back leaves the PIN screen
 * before it closes the activity.
 */
package com.quarotix.app.ui.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.callback.SetResultCallback;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivityPwdBinding;
import com.quarotix.app.events.PwdSetEvent;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("MissingPermission")
public class PasswordActivity extends BaseTitleActivity<ActivityPwdBinding> {

    private FragmentManager fragmentManager;
    /**
     * The fragment now on screen; onBackClick decides from it whether to switch screens or finish.
     */
    private Fragment mCurrentContent;
    private PwdOpenFragment pwdOpenFragment;
    private PwdSetFragment pwdSetFragment;
    /**
     * Tags let fragments that the framework restores after recreation be found again.
     */
    private static final String TAG_PWD_OPEN = "TAG_PWD_OPEN";
    private static final String TAG_PWD_SET = "TAG_PWD_SET";

    public static void launchActivity(Activity c) {
        c.startActivity(new Intent(c, PasswordActivity.class));
        c.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * With null, adds both fragments in one transaction with the PIN screen hidden, so later
     * switching is only show/hide. Otherwise it takes the restored instances by tag in place of
     * the ones init just created. In both cases the switch screen counts as current.
     */
    private void stateCheck(Bundle saveInstanceState) {
        if (saveInstanceState == null) {
            mCurrentContent = pwdOpenFragment;
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, pwdOpenFragment, TAG_PWD_OPEN)
                    .show(pwdOpenFragment)
                    .add(R.id.fragment_container, pwdSetFragment, TAG_PWD_SET)
                    .hide(pwdSetFragment)
                    .commit();
        } else {
            pwdOpenFragment = (PwdOpenFragment) getSupportFragmentManager().findFragmentByTag(TAG_PWD_OPEN);
            pwdSetFragment = (PwdSetFragment) getSupportFragmentManager().findFragmentByTag(TAG_PWD_SET);
            mCurrentContent = pwdOpenFragment;
        }

    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy; device results posted while unregistered reach no
        // subscriber here.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.password));
        fragmentManager = getSupportFragmentManager();
        pwdOpenFragment = new PwdOpenFragment();
        pwdSetFragment = new PwdSetFragment();
        // The argument stands for no real saved state: whether TAG_PWD_OPEN is already in the
        // manager decides between adding new fragments (null) and reusing restored ones
        // (Bundle.EMPTY).
        stateCheck(fragmentManager.findFragmentByTag(TAG_PWD_OPEN) == null ? null : Bundle.EMPTY);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // Cancels PIN entry: clears the typed digits and returns to the switch screen, which puts
        // the switch back to the device's stored password state.
        setRightBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdSetFragment.clearInput();
                showOpenPwdFragment(CacheDataHelper.INSTANCE.getCurrentDeviceBean().isPwdOpen);
            }
        });
    }

    /**
     * Returns false when it only switched screens and true when it finished; onKeyDown passes this
     * on as its own result.
     */
    public boolean onBackClick() {
        if (mCurrentContent instanceof PwdSetFragment) {
            showOpenPwdFragment(CacheDataHelper.INSTANCE.getCurrentDeviceBean().isPwdOpen);
            return false;
        } else {
            finish();
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return onBackClick();
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /** The watch's answer comes back as PwdSetEvent(msgType, 1 or 0); a timeout counts as 0. */
    public void sendSetPwdMsg(String password, int msgType) {
        // msgType is sent as the command byte: the fragments use 1 for set, 2 for verify and 3 for
        // close.
        BtSppManager.getInstance().setPassword((byte) msgType, password, new SetResultCallback() {
            @Override
            public void onSetResult(int result) {
                // A set or close that the watch accepts is the device's new password state.
                if (result == 1 && msgType != 2) {
                    // Example: msgType 1 with result 1 sets isPwdOpen to true, msgType 3 with
                    // result 1 sets it to false; a verify (2) never changes it.
                    CacheDataHelper.INSTANCE.getCurrentDeviceBean().isPwdOpen = msgType == 1;
                }
                // ThreadMode.MAIN on the subscriber makes the toast and fragment updates run on
                // the main thread, whichever thread this callback uses.
                EventBus.getDefault().post(new PwdSetEvent(msgType, result));
            }

            @Override
            public void onTimeOut(MsgBean msgBean) {
                EventBus.getDefault().post(new PwdSetEvent(msgType, 0));
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object posting) {
        if (posting instanceof PwdSetEvent) {
            PwdSetEvent event = (PwdSetEvent) posting;
            switch (event.type) {
                case 1:
                    ToastUtil.showToast(event.value == 1 ? "密码设置成功" : "密码设置失败");
                    break;
                case 2:
                    ToastUtil.showToast(event.value == 1 ? "密码验证通过" : "密码验证失败");
                    pwdSetFragment.verifyPwd(event.value == 1 ? true : false);
                    break;
                case 3:
                    ToastUtil.showToast(event.value == 1 ? "密码关闭成功" : "密码关闭失败");
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without Bluetooth no command can reach the device, so the confirm button of this dialog
        // closes the screen.
        if (!isBTEnable()) {
            showConfirmDialogWithCallback(getString(R.string.keep_device_connect), getString(R.string.confirm), new CallBack() {
                @Override
                public void callBack(Object o) {
                    finish();
                }
            });
        }

    }



    /**
     * showModify sets both the switch and the modify row in the switch screen; the title and
     * hidden right button restore that screen's header.
     */
    public void showOpenPwdFragment(boolean showModify) {
        setTitle(getString(R.string.password));
        mCurrentContent = pwdOpenFragment;
        showHideRightBtn(false);
        fragmentManager.beginTransaction()
                .show(pwdOpenFragment)
                .hide(pwdSetFragment)
                .commit();
        pwdOpenFragment.showModifyPwd(showModify);
    }

    /**
     * isOpen true starts entry of a new password (type 1, entered twice); false asks for the
     * current password first (type 2). Each call resets the PIN screen's step to 1.
     */
    public void showSetPwdFragment(boolean isOpen) {
        mCurrentContent = pwdSetFragment;
        setTitle(getString(R.string.input_pwd));
        showHideRightBtn(true);
        fragmentManager.beginTransaction()
                .hide(pwdOpenFragment)
                .show(pwdSetFragment)
                .commit();
        if (isOpen) {
            pwdSetFragment.setPwdTip("请设置密码", 1, true);
        } else {
            pwdSetFragment.setPwdTip("请验证当前密码", 2, false);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd;
    }
}
