/*
 * Gives the user two notification switches, one for message alerts and one for third-party app
 * alerts, each read from and written back to CacheDataHelper. init builds a fixed two-entry app
 * list for the adapter and restores both switches; onClick flips a switch when its row is tapped
 * and stores the new value. The app list is visible only while the third-party switch is on.
 * onResume runs on every return to the screen and chooses between the app settings and a
 * permission prompt, depending on whether the notification listener is enabled.
 */
package com.quarotix.app.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.adapter.NotifyAppAdapter;
import com.quarotix.app.databinding.ActivityBiuNotificationBinding;
import com.quarotix.app.entity.AppInfoBean;
import com.quarotix.app.ui.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class NotifyManageActivity extends BaseTitleActivity<ActivityBiuNotificationBinding> implements View.OnClickListener {

    private NotifyAppAdapter mNotifyAppAdapter;
    /**
     * Holds the entries handed to the adapter; init appends to it rather than replacing it.
     */
    private List<AppInfoBean> thirdApps = new ArrayList<>();
    /**
     * The slide animation is set right after startActivity so it applies to this transition.
     */
    public static void launch(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, NotifyManageActivity.class));
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_biu_notification;
    }

    @Override
    public void init() {
        ivBack.setOnClickListener(this);
        tvTitle.setText(getString(R.string.notification_manage));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvAppList.setLayoutManager(manager);

        // Each entry pairs a key, a display label, a package name and an icon.
        AppInfoBean bean = new AppInfoBean("wechat", getString(R.string.wechat_hint), "com.tencent.mm", R.mipmap.ic_notice_);
        AppInfoBean whats = new AppInfoBean("whats", getString(R.string.whats_app), "com.whatsapp", R.mipmap.ic_notice_whatsapp);
        thirdApps.add(bean);
        thirdApps.add(whats);
        mNotifyAppAdapter = new NotifyAppAdapter(R.layout.item_app_notify, thirdApps);
        binding.rvAppList.setAdapter(mNotifyAppAdapter);
        binding.layoutMsg.setOnClickListener(this);
        binding.layoutThird.setOnClickListener(this);
        binding.switchMsg.setChecked(CacheDataHelper.INSTANCE.getMsgAppNotifyOpen());
        binding.switchThird.setChecked(CacheDataHelper.INSTANCE.getThirdAppNotifyOpen());
        // Only the visible case is set here; when the flag is off, the list keeps the visibility
        // declared in the layout.
        if (CacheDataHelper.INSTANCE.getThirdAppNotifyOpen()) {
            binding.rvAppList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps on a row drive its switch, and the stored flag is read back from the switch after
        // toggle(), so the switch and the cache stay equal.
        if (v.equals(ivBack)) {
            finish();
        } else if (v.equals(binding.layoutMsg)) {
            binding.switchMsg.toggle();
            CacheDataHelper.INSTANCE.setMsgAppNotifyOpen(binding.switchMsg.isChecked());
        } else if (v.equals(binding.layoutThird)) {
            binding.switchThird.toggle();
            binding.rvAppList.setVisibility(binding.switchThird.isChecked()? View.VISIBLE: View.GONE);
            CacheDataHelper.INSTANCE.setThirdAppNotifyOpen(binding.switchThird.isChecked());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so granting the permission in system settings and coming back
        // swaps the prompt for the app settings.
        if (isNotificationListenerEnabled(this)) {
            binding.layoutApp.setVisibility(View.VISIBLE);
            binding.layoutNotifyPermission.setVisibility(View.GONE);
        } else {
            binding.layoutApp.setVisibility(View.GONE);
            binding.layoutNotifyPermission.setVisibility(View.VISIBLE);
            binding.tvOpenPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNotificationPermission(NotifyManageActivity.this);
                }
            });
        }
    }
}
